// Stands for AliWeex's elevator component ("elevator"): the tab bar of an Elevator with one tab
// per entry of the "items" attribute (a JSON array of titles).
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.view.View;

import com.alibaba.aliweex.adapter.view.Elevator;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

import app.weex.countdown.TimeStyleConfig;

public class WXElevator extends WXComponent<View> {
    public Elevator elevator;

    public WXElevator(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected View initComponentHostView(Context context) {
        elevator = new Elevator(context);
        Object items = getAttr("items");
        if (items != null) {
            List<TimeStyleConfig> tabs = new ArrayList<TimeStyleConfig>();
            for (String title : JSON.parseArray(items.toString(), String.class)) {
                tabs.add(new TimeStyleConfig(title));
            }
            if (!tabs.isEmpty()) {
                elevator.setItems(tabs);
            }
        }
        return elevator.rootView;
    }

    public static class Creator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            return new WXElevator(instance, parent, data);
        }
    }
}
