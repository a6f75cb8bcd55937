// Stands for AliWeex's countdown component ("countdown"): a CountdownView counting down the
// "remainingTime" attribute (seconds) in the "format" attribute.
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import app.weex.countdown.CountdownView;

public class WXCountdown extends WXComponent<TextView> {
    public CountdownView countdown;

    public WXCountdown(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        countdown = new CountdownView(context);
        Object format = getAttr("format");
        countdown.format = format == null ? "dd天 hh时 mm分 ss秒 " : format.toString();
        countdown.dayEnd = countdown.format.contains("dd") ? countdown.format.indexOf("dd") + 2 : -1;
        countdown.hourEnd = countdown.format.indexOf("hh") + 2;
        countdown.minuteEnd = countdown.format.indexOf("mm") + 2;
        countdown.secondEnd = countdown.format.indexOf("ss") + 2;
        Object remaining = getAttr("remainingTime");
        countdown.remainingSeconds = remaining == null ? 0 : Long.parseLong(remaining.toString());
        countdown.handler.post(countdown);
        return countdown.textView;
    }

    public static class Creator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            return new WXCountdown(instance, parent, data);
        }
    }
}
