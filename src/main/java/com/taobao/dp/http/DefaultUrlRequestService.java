/*
 * sendRequest ignores its url argument: it passes postData to a helper and hands the two parts of
 * the helper's result straight to the receiver. The nested HttpUtils class offers separate static
 * helpers that do their own HTTP work. buildUrl adds query parameters to a URL, and executeGet
 * runs a GET on a freshly built client. readResponse turns a response body into one string.
 */
package com.taobao.dp.http;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class DefaultUrlRequestService implements IUrlRequestService {
   @Override
   public void sendRequest(String url, String postData, IResponseReceiver responseReceiver) {
      com.taobao.wireless.security.adapter.common.b result = com.taobao.wireless.security.adapter.common.c.a(postData);
      // The result's b() value goes in as the receiver's first argument and a() as the second.
      responseReceiver.onResponseReceive(result.b(), result.a());
   }

   public static final class HttpUtils {
      /**
       * Returns "" for a null or empty url. Each map entry is appended in the map's iteration
       * order, and every key and value must be a String because of the casts below.
       */
      public static String buildUrl(String url, Map params) {
         String newUrl = "";
         if (url != null && url.length() > 0) {
            Uri getUri = Uri.parse(url);
            Uri.Builder builder = getUri.buildUpon();
            String getPath = getUri.getPath();
            // A URL with no path gets an empty path segment appended before any query parameters
            // are added.
            if (getPath == null || getPath.length() == 0) {
               builder.appendPath("");
            }

            Object[] paramsArray = params.entrySet().toArray();

            for(int i = 0; i < paramsArray.length; ++i) {
               builder = builder.appendQueryParameter((String)((Map.Entry)paramsArray[i]).getKey(), (String)((Map.Entry)paramsArray[i]).getValue());
            }

            newUrl = builder.toString();
         }

         return newUrl;
      }

      /**
       * Lines are joined with their line breaks dropped, so a body of "a\nb" becomes "ab". Any
       * exception while reading returns whatever was collected up to that point, and the reader is
       * closed in either case.
       */
      public static String readResponse(HttpResponse httpResponse) {
         String response = "";
         BufferedReader reader = null;

         try {
            HttpEntity entity = httpResponse.getEntity();
            // InputStreamReader is built without a charset, so the body is decoded with the
            // platform default.
            reader = new BufferedReader(new InputStreamReader(entity.getContent()));
            String line = null;

            while(true) {
               line = reader.readLine();
               if (line == null) {
                  return response;
               }

               response = response + line;
            }
         } catch (Exception e) {
            return response;
         } finally {
            if (reader != null) {
               try {
                  reader.close();
               } catch (Exception e) {
               }
            }
         }
      }

      /**
       * Connect and socket-read timeouts are both 22000 ms. Any Exception or AssertionError is
       * swallowed and the method returns null, so callers must check for null before calling
       * readResponse.
       */
      public static HttpResponse executeGet(String url) {
         HttpResponse response = null;

         try {
            HttpClient httpClient = createHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 22000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 22000);
            response = httpClient.execute(httpGet);
         } catch (Exception e) {
            new StringBuilder("DefaultUrlRequestService http request").append(e);
         } catch (AssertionError e) {
            ;
         }

         return response;
      }

      /**
       * Each call builds a new client with its own thread-safe connection manager, using HTTP/1.1
       * and a UTF-8 content charset. Only the plain "http" scheme on port 80 is registered. If
       * setup throws, a default client is returned instead.
       */
      private static HttpClient createHttpClient() {
         try {
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            DefaultHttpClient hc = new DefaultHttpClient(cm, params);
            return hc;
         } catch (Exception e) {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            return defaultHttpClient;
         }
      }
   }
}
