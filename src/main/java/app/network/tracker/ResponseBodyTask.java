/*
 * Runnable that reports a response body as a stream, with content type and charset from the
 * metrics, then tells the context the request is finished.
 */
package app.network.tracker;

import app.network.NetworkMetrics;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ResponseBodyTask implements Runnable {

    public final NetworkTrace trace;
    public final byte[] body;
    public final NetworkMetrics metrics;

    public ResponseBodyTask(NetworkTrace trace, byte[] body, NetworkMetrics metrics) {
        this.trace = trace;
        this.body = body;
        this.metrics = metrics;
    }

    @Override
    public void run() {
        if (body != null) {
            final InputStream is = new ByteArrayInputStream(body);
            trace.context.reportBody(trace.requestId(), metrics.contentType(), metrics.charset(), is, false);
        }
        // finish runs even when body is null, so the request is still closed.
        trace.context.finish(trace.requestId());
    }
}
