/*
 * Downloads one URL on an AsyncTask background thread. It then passes the response headers and
 * body, with the caller's token and object, to a DownLoadListener. A static helper returns the
 * executor such tasks can be run on.
 */
package android.taobao.windvane.packageapp;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.util.TaoLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class WVFileDownloaderTask extends AsyncTask<Object, Object, Object> {
    private static final String TAG = "PackageApp-FileDownloader";
    private DownLoadListener listener;
    private int token;
    private String url;
    private Object obj;

    WVFileDownloaderTask(String url, DownLoadListener listener, int token_,
                         Object obj) {
        this.listener = listener;
        this.token = token_;
        this.url = url;
        this.obj = obj;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "url=" + url + ";token" + token);
        }
        HttpResponse result = new HttpResponse();
        HttpConnector connector = new HttpConnector();
        result = connector.syncConnect(url);
        // On a failed or null response the listener is still called, with an empty header map and
        // null data, so callers must treat null data as a failed download.
        Map<String, String> header = new HashMap<String, String>();
        byte[] data = null;
        if (result != null && result.isSuccess()) {
            header = result.getHeaders();
            data = result.getData();
        }
        // The callback runs while holding the task's own lock. Afterwards the listener reference
        // is dropped and null is returned, so onPostExecute receives nothing.
        synchronized (this) {
            if (listener != null) {
                listener.callback(url, data, header, token, obj);
            }
        }
        listener = null;
        return null;
    }

    /**
     * On API 11 and later this returns the platform's serial executor. On older versions it reads
     * AsyncTask's private static sExecutor field by reflection, and any exception there leaves the
     * result null.
     */
    @TargetApi(11)
    static Executor getDefaultAsyncTaskExecutor() {
        Executor sDefaultAsyncTaskExecutor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sDefaultAsyncTaskExecutor = AsyncTask.SERIAL_EXECUTOR;
        } else {
            try {
                Field field = AsyncTask.class.getDeclaredField("sExecutor");
                field.setAccessible(true);
                sDefaultAsyncTaskExecutor = (Executor) field.get(null);
            } catch (Exception e) {
            }
        }
        return sDefaultAsyncTaskExecutor;
    }
}
