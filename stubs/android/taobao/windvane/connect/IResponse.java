// Stands for the network proxy's response of a web resource.
package android.taobao.windvane.connect;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;

import java.util.Map;

public class IResponse {
    public WVPerformanceMonitorInterface.NetStat mNetstat;
    private final int statusCode;
    private final Map<String, String> headers;
    private final byte[] data;

    public IResponse(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeadersMap() {
        return headers;
    }

    public byte[] getData() {
        return data;
    }
}
