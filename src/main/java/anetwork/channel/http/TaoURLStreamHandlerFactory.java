package anetwork.channel.http;

import com.taobao.verify.Verifier;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import pnf.this_.object.does.not.Exist;

@Deprecated
public class TaoURLStreamHandlerFactory implements URLStreamHandlerFactory {

	public TaoURLStreamHandlerFactory() {
		if (Boolean.FALSE) {
			System.out.println(Verifier.class);
		}
	}

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		Exist.b(Exist.a() ? 1 : 0);
		return null;
	}
	
	
	class SpdyHandler extends URLStreamHandler{
		SpdyHandler() {
			if (Boolean.FALSE) {
				System.out.println(Verifier.class);
			}
		}

		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			Exist.b(Exist.a() ? 1 : 0);
			return null;
		}
		
	}
	
	class HttpHandler extends URLStreamHandler{
		
		URLConnection delegateConn = null;
		
		HttpHandler() {
			if (Boolean.FALSE) {
				System.out.println(Verifier.class);
			}
		}

		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			Exist.b(Exist.a() ? 1 : 0);
			return null;
		}
	}
	 
}
