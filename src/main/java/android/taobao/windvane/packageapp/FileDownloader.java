/*
 * Fetches one URL synchronously on the thread that runs it, then passes the body bytes, response
 * headers, token and caller object to the listener.
 */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

public class FileDownloader implements Runnable {
    private static final String TAG = "PackageApp-FileDownloader";
    private String url;
    private DownLoadListener listener;
    private int token;
    private Object obj;

    /**
     * The token and obj are not read here; they are only handed back to the listener.
     */
    public FileDownloader(String url, DownLoadListener listener, int token,Object obj) {
        this.listener = listener;
        this.token = token;
        this.url = url;
        this.obj = obj;
    }

    @Override
    public void run() {

        if (TaoLog.getLogStatus()) TaoLog.d(TAG, "url=" + url + ";token" + token);
        byte[] download = null;
        HttpResponse response = new HttpResponse();
        response = new HttpConnector().syncConnect(url);

        Map<String, String> headers = new HashMap<String, String>();
        // On a null or unsuccessful response the listener is still called, with null data and an
        // empty header map.
        if (response != null && response.isSuccess()) {
            headers = response.getHeaders();
            download = response.getData();
        }
        synchronized (this) {
            if (listener != null) {
                listener.callback(url, download, headers, token,obj);
            }
        }
        // Clearing the listener makes any later run of this instance skip the callback.
        listener = null;
    }
}
