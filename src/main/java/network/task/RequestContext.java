/*
 * Holds per-request state for a network task: its request, the sequence number copied from it, the
 * callback, and a cancel flag, unified task and future that are set later.
 */
package network.task;

import anetwork.channel.interceptor.Callback;
import anetwork.channel.unified.IUnifiedTask;

import network.entity.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestContext {

    public final RequestConfig request;

    public final String seqNo;

    public Callback callback;

    public volatile AtomicBoolean cancelled = new AtomicBoolean();

    public volatile IUnifiedTask unifiedTask = null;

    public volatile Future future = null;


    public RequestContext(RequestConfig request, Callback callback) {
        this.request = request;
        this.seqNo = request.seqNo;
        this.callback = callback;
    }


    public void cancel() {
        // Reads the volatile future once so the null check and the cancel act on the same object;
        // true allows interrupting a running task.
        Future future = this.future;
        if (future != null) {
            future.cancel(true);
            this.future = null;
        }
    }

}
