/*
 * A Runnable counterpart of the AsyncTask downloader that fetches one URL synchronously on
 * whatever thread runs it. When the extra object is an AppInfo, it reports start and progress to
 * the package-app monitor. It then hands headers, body, token and object to the DownLoadListener.
 */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

public class WVPackageAppDownloader implements Runnable {

    private static final String TAG = "PackageApp-FileDownloader";
    private DownLoadListener listener;
    private int token;
    private String url;
    private Object obj;
    private AppInfo appinfo;

    public WVPackageAppDownloader(String url, DownLoadListener listener, int token_,
                                  Object obj) {
        this.listener = listener;
        this.token = token_;
        this.url = url;
        this.obj = obj;
        // For any other object type appinfo stays null, which skips the monitor calls below, while
        // the listener still receives obj unchanged.
        if (obj instanceof AppInfo) {
            this.appinfo = (AppInfo) obj;
        }
    }

    @Override
    public void run() {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "url=" + url + ";token" + token);
        }
        HttpResponse result = new HttpResponse();
        final HttpRequest request = new HttpRequest(url);
        result = new HttpConnector().syncConnect(request, new HttpConnectListener<HttpResponse>() {
            @Override
            public void onStart() {
                if (WVPackageApp.getWvPackageAppMonitor() != null && appinfo != null) {
                    WVPackageApp.getWvPackageAppMonitor().onStartDownLoadApp(appinfo.name, request);
                }
                super.onStart();
            }

            @Override
            public void onProcess(int progress) {
                if (WVPackageApp.getWvPackageAppMonitor() != null && appinfo != null) {
                    // The progress is divided by 100, so a reported value of 50 reaches the
                    // monitor as 0.5f.
                    WVPackageApp.getWvPackageAppMonitor().onDownLoadingApp(appinfo.name, progress / 100f);
                }
                super.onProcess(progress);
            }

            @Override
            public void onFinish(HttpResponse data, int token) {
            }
        });
        // On a failed or null response the listener still gets an empty header map and null data.
        Map<String, String> header = new HashMap<String, String>();
        byte[] data = null;
        if (result != null && result.isSuccess()) {
            header = result.getHeaders();
            data = result.getData();
        }
        synchronized (this) {
            if (listener != null) {
                listener.callback(url, data, header, token, obj);
            }
        }
        listener = null;
    }
}
