// Stand-in for ANet's callback types: the persistent link's message listener, the progress and
// response-code listeners.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface NetworkCallBack {
    interface MessageListener {
        void onMsg(String message);
    }

    interface ProgressListener {
        void onDataReceived(NetworkEvent.ProgressEvent event, Object context);
    }

    interface ResponseCodeListener {
        boolean onResponseCode(int code, Map<String, List<String>> headers, Object context);
    }
}
