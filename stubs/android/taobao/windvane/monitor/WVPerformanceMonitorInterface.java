// Stands for WindVane's performance monitor hook.
package android.taobao.windvane.monitor;

import java.util.Map;

public interface WVPerformanceMonitorInterface {

    void didResourceStartLoadAtTime(String url, long time);

    void didResourceFinishLoadAtTime(String url, long time);

    void didGetResourceStatusCode(String url, int statusCode, int fromType, Map<String, String> headers, NetStat netStat, long size);

    void didGetPageStatusCode(String url, int statusCode, int fromType, String via, Map<String, String> headers, NetStat netStat);

    class NetStat {
    }
}
