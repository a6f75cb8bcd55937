package app.weex.page;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import java.util.Map;

/**
 * Fires page events at a Weex instance's root component, on the main thread (FireEventTask).
 */
public class EventDispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void dispatch(WXSDKInstance instance, String eventName, Map params) {
        handler.post(new FireEventTask(this, instance, eventName, params));
    }
}
