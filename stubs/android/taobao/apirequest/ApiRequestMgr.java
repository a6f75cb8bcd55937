// Stands for the TaoSDK request manager (smallest form of what the native web view calls): a
// blocking HTTP GET with the property's headers; the response code ("response-code") and the
// response headers (lower-case names) are written back into the property's header map.
package android.taobao.apirequest;

import android.taobao.common.i.DLConnectorHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRequestMgr {
    private static final ApiRequestMgr instance = new ApiRequestMgr();

    private static final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newCachedThreadPool();
    android.content.Context m_Context;

    public static ApiRequestMgr getInstance() {
        return instance;
    }

    public void init(android.content.Context context) {
        m_Context = context;
    }

    public ApiResult syncConnect(String url) {
        return syncConnect(url, new ApiProperty());
    }

    /** Runs the request on a worker thread and hands the result to the listener. */
    public ApiID asyncConnect(final String url, final AsyncDataListener listener, final ApiProperty property) {
        ApiID id = new ApiID();
        id.task = executor.submit(new Runnable() {
            @Override
            public void run() {
                ApiResult result = syncConnect(url, property != null ? property : new ApiProperty());
                if (listener != null) {
                    listener.onDataArrive(result);
                }
            }
        });
        return id;
    }

    public boolean cancelConnect(ApiID id) {
        return id != null && id.task != null && id.task.cancel(true);
    }

    public ApiResult syncConnect(String url, ApiProperty property) {
        ApiResult result = new ApiResult();
        Map<String, String> header = property.getConnectionHeader();
        for (int attempt = 0; attempt < Math.max(1, property.getRetryTimes()); attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setInstanceFollowRedirects(property.isFollowRedirects());
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                for (Map.Entry<String, String> h : new HashMap<String, String>(header).entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                result.resultCode = conn.getResponseCode();
                header.put("response-code", String.valueOf(result.resultCode));
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) {
                        header.put(h.getKey().toLowerCase(), h.getValue().get(0));
                    }
                }
                InputStream in = result.isSuccess() ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                }
                result.bytedata = out.toByteArray();
                return result;
            } catch (Exception e) {
                result.resultCode = -1;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return result;
    }

    public Object syncConnect(DLConnectorHelper helper, ApiProperty property) {
        ApiResult result = syncConnect(helper.getApiUrl(), property != null ? property : new ApiProperty());
        return result.isSuccess() ? helper.syncPaser(result.bytedata) : null;
    }
}
