// Stands for WindVane's HTTP client: a blocking GET over HttpURLConnection, with progress and
// outcome reported to a listener.
package android.taobao.windvane.connect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpConnector {

    public HttpResponse syncConnect(String url) {
        return syncConnect(new HttpRequest(url), null);
    }

    public HttpResponse syncConnect(HttpRequest request) {
        return syncConnect(request, null);
    }

    public HttpResponse syncConnect(HttpRequest request, HttpConnectListener<HttpResponse> listener) {
        HttpResponse response = new HttpResponse();
        if (listener != null) {
            listener.onStart();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(request.isRedirect());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            response.setHttpCode(conn.getResponseCode());
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    response.getHeaders().put(h.getKey(), h.getValue().get(0));
                }
            }
            int total = conn.getContentLength();
            InputStream in = response.isSuccess() ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    if (listener != null && total > 0) {
                        listener.onProcess(out.size() * 100 / total);
                    }
                }
                in.close();
            }
            response.setData(out.toByteArray());
            if (listener != null) {
                listener.onFinish(response, 0);
            }
        } catch (Exception e) {
            response.setErrorMsg(e.toString());
            if (listener != null) {
                listener.onError(-1, e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
