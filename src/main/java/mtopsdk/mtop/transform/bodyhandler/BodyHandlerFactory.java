package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;

/**
 * BodyHandler Factory class
 *
 *  mtopsdk.mtop.transform.bodyhandler.BodyHandlerFactory
 *
 */
public abstract class BodyHandlerFactory {

	/**
	 * 
	 * create IBodyHandler instance
	 * 
	 * @return IBodyHandler instance
	 */
	public abstract IBodyHandler createBodyHandler();
}
