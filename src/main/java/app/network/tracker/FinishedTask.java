/*
 * Runnable run when a network request finishes. It logs the body size. If the trace is enabled, it
 * hands the body and the trace's current metrics to a ResponseBodyTask on the context's executor.
 */
package app.network.tracker;

import com.taobao.weex.utils.WXLogUtils;

import app.network.NetworkMetrics;
import app.network.TrackerContext;

import java.util.concurrent.ExecutorService;

public class FinishedTask implements Runnable {

    public final NetworkTrace trace;
    public final byte[] body;

    public FinishedTask(NetworkTrace trace, byte[] body) {
        this.trace = trace;
        this.body = body;
    }

    @Override
    public void run() {
        // body must not be null here, since its length is read for the log.
        WXLogUtils.d("NetworkTracker", trace.requestId() + " onFinished" + " -> " + body.length + " bytes");
        final NetworkTrace networkTrace = trace;
        byte[] body = this.body;
        // Metrics are captured now, so the body task sees whatever ResponseCodeTask stored before
        // this point.
        NetworkMetrics metrics = trace.metrics;
        if (networkTrace.isEnabled()) {
            TrackerContext context = networkTrace.context;
            ResponseBodyTask responseBodyTask = new ResponseBodyTask(networkTrace, body, metrics);
            ExecutorService executor = context.executor;
            // With no executor the body is never reported. A failing submission is only printed,
            // not rethrown.
            if (executor != null) {
                try {
                    executor.execute(responseBodyTask);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }
    }
}
