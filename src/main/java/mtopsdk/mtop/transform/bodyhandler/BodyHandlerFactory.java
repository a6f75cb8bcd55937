package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;

import com.taobao.verify.Verifier;

/**
 * BodyHandler Factory class
 *
 *  mtopsdk.mtop.transform.bodyhandler.BodyHandlerFactory
 *
 */
public abstract class BodyHandlerFactory {

	public BodyHandlerFactory() {
		// Boolean.FALSE unboxes to false, so this block never runs; it only references Verifier.
		if (Boolean.FALSE) {
			System.out.println(Verifier.class);
		}
	}

	/**
	 * 
	 * create IBodyHandler instance
	 * 
	 * @return IBodyHandler instance
	 */
	public abstract IBodyHandler createBodyHandler();
}
