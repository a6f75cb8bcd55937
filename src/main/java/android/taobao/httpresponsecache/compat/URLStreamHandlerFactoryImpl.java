/*
 * Chooses a stream handler for each URL scheme: every call returns a new HttpHandler for "http" or
 * a new HttpsHandler for "https".
 */
package android.taobao.httpresponsecache.compat;

import android.taobao.httpresponsecache.compat.libcore.net.http.HttpHandler;
import android.taobao.httpresponsecache.compat.libcore.net.http.HttpsHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Implementation of java.net.URLStreamHandlerFactory
 * 
 */
public class URLStreamHandlerFactoryImpl implements URLStreamHandlerFactory {

    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (protocol.equals("http")) {
            return new HttpHandler();
        } else if (protocol.equals("https")) {
            return new HttpsHandler();
        } else {
            // Any other scheme gets null, so java.net falls back to its own built-in handler.
            return null;
        }
    }
}
