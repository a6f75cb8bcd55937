// Stands for one Weex page instance. The Weex JS engine is a renderer that can't be had: an
// instance holds its context, bundle URL, container view and root component, and delivers
// global events to the listeners registered for them.
package com.taobao.weex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private String bundleUrl;
    private View containerView;
    private WXComponent rootComponent;
    private final Map<String, List<JSCallback>> globalEvents = new HashMap<String, List<JSCallback>>();
    private final List<Object[]> firedEvents = new ArrayList<Object[]>();
    /** The page's module objects by module name, one each, made on the first call (WXSDKEngine). */
    final Map<String, WXModule> modules = new HashMap<String, WXModule>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public View getContainerView() {
        if (containerView == null) {
            containerView = new FrameLayout(context);
        }
        return containerView;
    }

    public WXComponent getRootComponent() {
        return rootComponent;
    }

    public void setRootComponent(WXComponent rootComponent) {
        this.rootComponent = rootComponent;
    }

    public synchronized void addEventListener(String eventName, JSCallback callback) {
        List<JSCallback> list = globalEvents.get(eventName);
        if (list == null) {
            list = new ArrayList<JSCallback>();
            globalEvents.put(eventName, list);
        }
        list.add(callback);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<JSCallback> list;
        synchronized (this) {
            list = globalEvents.get(eventName) == null ? null : new ArrayList<JSCallback>(globalEvents.get(eventName));
        }
        if (list != null) {
            for (JSCallback cb : list) {
                cb.invokeAndKeepAlive(params);
            }
        }
    }

    /** An event for a component of the page, by its ref; kept for the page's script. */
    public void fireEvent(String ref, String type, Map params) {
        firedEvents.add(new Object[]{ref, type, params});
    }

    public List<Object[]> getFiredEvents() {
        return firedEvents;
    }
}
