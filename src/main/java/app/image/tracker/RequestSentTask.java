/*
 * Runnable that announces an image request to the tracker context's listener. It builds a request
 * map with the URL, the request id, a fixed GET method, the name Phenix and the supplied headers
 * as key/value pairs. It then looks up requestWillBeSent(Map) on the listener by reflection and
 * invokes it with that map. Nothing is reported when there is no listener or the lookup yields
 * null.
 */
package app.image.tracker;

import android.util.Pair;

import com.taobao.phenix.intf.PhenixCreator;

import app.network.TrackerContext;
import app.network.reflect.ReflectionHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestSentTask implements Runnable {
    public final ImageTrace trace;
    public final PhenixCreator creator;
    public final Map headers;

    public RequestSentTask(ImageTrace trace, PhenixCreator creator, Map headers) {
        this.trace = trace;
        this.creator = creator;
        this.headers = headers;
    }

    @Override
    public void run() {
        Map request = new HashMap();
        // This local list shadows the headers field. It is put into the map before being filled,
        // so the pairs added below appear in the map.
        List headers = new ArrayList();
        request.put("headers", headers);
        request.put("url", creator.url());
        request.put("requestId", ImageTrace.requestId(trace));
        request.put("method", "GET");
        request.put("friendlyName", "Phenix");
        for (Iterator it = this.headers.entrySet().iterator(); it.hasNext(); ) {
            // Keys and values must be Strings, or the casts throw.
            Map.Entry pairs = (Map.Entry) it.next();
            String key = (String) pairs.getKey();
            String val = (String) pairs.getValue();
            // A null key becomes "NULL" and a null value stays null. Only the first '[' and first
            // ']' are removed, so "[a, b]" becomes "a, b".
            key = key == null ? "NULL" : key;
            val = val != null ? val.replaceFirst("\\[", "").replaceFirst("\\]", "") : val;
            headers.add(new Pair(key, val));
        }
        TrackerContext context = trace.context;
        Object listener = context.listener;
        if (listener != null) {
            Method method = ReflectionHelper.tryGetMethod(listener.getClass(), "requestWillBeSent", Map.class);
            if (method != null) {
                ReflectionHelper.tryInvokeMethod(context.listener, method, request);
            }
        }
    }
}
