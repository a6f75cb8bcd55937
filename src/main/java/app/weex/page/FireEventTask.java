/*
 * Runnable that, when run, fires eventName with params at the ref of the instance's root
 * component. It does nothing if the instance or its root component is null, so it can be posted
 * before rendering finishes.
 */
package app.weex.page;

import com.taobao.weex.WXSDKInstance;

import java.util.Map;

public class FireEventTask implements Runnable {

    public final EventDispatcher dispatcher;
    public final WXSDKInstance instance;
    public final String        eventName;
    public final Map params;

    public FireEventTask(EventDispatcher dispatcher, WXSDKInstance instance, String eventName, Map params) {
        this.dispatcher = dispatcher;
        this.instance = instance;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        if (instance != null && instance.getRootComponent() != null) {
            instance.fireEvent(instance.getRootComponent().getRef(), eventName, params);
        }
    }
}
