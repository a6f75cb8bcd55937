/*
 * Runnable that reports a failed image load to the trace's context as an error, using the trace's
 * request id and a message built from the event's result code.
 */
package app.image.tracker;

import com.taobao.phenix.intf.event.FailPhenixEvent;

import util.string.StringHelper;

public class ImageFailureTask implements Runnable {
    public final ImageTrace trace;
    public final FailPhenixEvent event;

    public ImageFailureTask(ImageTrace trace, FailPhenixEvent event) {
        this.trace = trace;
        this.event = event;
    }

    @Override
    public void run() {
        trace.context.onError(ImageTrace.requestId(trace), StringHelper.newBuilderFrom("Error code: ").append(event.getResultCode()).toString());
    }
}
