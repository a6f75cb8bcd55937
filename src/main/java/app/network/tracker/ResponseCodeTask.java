/*
 * Runnable that records a response's status and headers. It replaces the trace's metrics with a
 * new NetworkMetrics holding the status code, its text, the request id, the URL and each named
 * header. It then reports these metrics to the context and marks the trace finished. Later tasks
 * such as FinishedTask and TimingTask read the metrics this task sets.
 */
package app.network.tracker;

import com.taobao.weex.http.Status;
import com.taobao.weex.utils.WXLogUtils;

import app.network.NetworkMetrics;
import util.string.StringHelper;

import java.util.List;
import java.util.Map;

public class ResponseCodeTask implements Runnable {

    public final NetworkTrace trace;
    public final int statusCode;
    public final Map headers;

    public ResponseCodeTask(NetworkTrace trace, int statusCode, Map headers) {
        this.trace = trace;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        WXLogUtils.d("NetworkTracker", trace.requestId() + " onResponseCode" + " -> " + statusCode + ", " + headers.toString());
        // A new metrics object is made on each call, dropping any earlier one.
        trace.metrics = new NetworkMetrics();
        trace.metrics.setStatusCode(statusCode);
        trace.metrics.setRequestId(trace.requestId());
        trace.metrics.setUrl(trace.url);
        trace.metrics.setStatusText(Status.getStatusText(String.valueOf(statusCode)));
        // Values of headers without a name are joined and reported under the "NULL" key.
        String otherHeaders = "";
        for (Object header : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) header;
            final String keys = (String) entry.getKey();
            // Each value must be a List. Its toString gives text such as "[text/html]".
            String values = ((List) entry.getValue()).toString();
            if (null != keys) {
                trace.metrics.putHeader(keys, values);
            } else {
                otherHeaders = StringHelper.concatThreeString(otherHeaders, values, ";");
            }
        }
        // This header is always written, even as an empty string when every header has a name.
        trace.metrics.putHeader("NULL", otherHeaders);
        trace.context.reportMetrics(trace.metrics);
        trace.finished = true;
    }
}
