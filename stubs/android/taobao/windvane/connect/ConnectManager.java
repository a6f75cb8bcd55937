// Stands for WindVane's asynchronous HTTP manager: runs a GET on the WindVane thread pool.
package android.taobao.windvane.connect;

import android.taobao.windvane.thread.WVThreadPool;

public class ConnectManager {
    private static final ConnectManager instance = new ConnectManager();

    public static ConnectManager getInstance() {
        return instance;
    }

    public void connect(final String url, final HttpConnectListener<HttpResponse> listener) {
        WVThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new HttpConnector().syncConnect(new HttpRequest(url), listener);
            }
        });
    }
}
