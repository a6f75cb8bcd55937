/*
 * Runnable that reports one received chunk of a network request. It counts the chunk's bytes and
 * logs the count. It then passes the request id and count to a dataReceived(String, int, int)
 * method found on the context's listener by reflection.
 */
package app.network.tracker;

import anetwork.channel.NetworkEvent;

import com.taobao.weex.utils.WXLogUtils;

import app.network.TrackerContext;
import app.network.reflect.ReflectionHelper;

import java.lang.reflect.Method;

public class DataReceivedTask implements Runnable {

    public final NetworkTrace trace;
    public final NetworkEvent.ProgressEvent progressEvent;

    public DataReceivedTask(NetworkTrace trace, NetworkEvent.ProgressEvent progressEvent) {
        this.trace = trace;
        this.progressEvent = progressEvent;
    }

    @Override
    public void run() {
        // A null byte array counts as 0 bytes.
        int size = progressEvent.getBytedata() == null ? 0 : progressEvent.getBytedata().length;
        WXLogUtils.d("NetworkTracker", trace.requestId() + " onDataReceived" + " -> " + size + " bytes");
        TrackerContext context = trace.context;
        String requestId = trace.requestId();
        Object listener = context.listener;
        if (listener != null) {
            Method method = ReflectionHelper.tryGetMethod(listener.getClass(), "dataReceived", String.class, int.class, int.class);
            if (method != null) {
                // The third argument is always 0.
                ReflectionHelper.tryInvokeMethod(context.listener, method, requestId, size, 0);
            }
        }
    }
}
