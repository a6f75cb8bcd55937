/*
 * Declares a deprecated URLStreamHandlerFactory whose factory method and both inner handlers
 * return null from every method, so it never supplies a handler or a connection.
 */
package anetwork.channel.http;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

@Deprecated
public class TaoURLStreamHandlerFactory implements URLStreamHandlerFactory {

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		return null;
	}
	
	
	class SpdyHandler extends URLStreamHandler{

		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			return null;
		}
		
	}
	
	class HttpHandler extends URLStreamHandler{
		
		URLConnection delegateConn = null;

		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			return null;
		}
	}
	 
}
