// Stands for AliWeex's WindVane module ("windvane"): runs a WindVane plugin for a Weex page, the
// page's instance standing in for the web view (WindVaneWebViewImpl), and hands the plugin's
// answer to the page's callback.
package com.alibaba.aliweex.adapter.module;

import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import e.b.a.k.bridge.WindVaneWebViewImpl;

public class WXWindVaneModule extends WXModule {

    /** params: {"class": plugin name, "method": action, "data": plugin params}. */
    @JSMethod
    public void call(String params, final JSCallback callback, final JSCallback failure) {
        JSONObject call = JSON.parseObject(params);
        WVCallMethodContext ctx = new WVCallMethodContext();
        ctx.objectName = call.getString("class");
        ctx.methodName = call.getString("method");
        ctx.params = call.containsKey("data") ? JSON.toJSONString(call.get("data")) : "{}";
        ctx.webview = new WindVaneWebViewImpl(mWXSDKInstance);
        ctx.succeedCallBack = new IJsApiSucceedCallBack() {
            @Override
            public void succeed(String result) {
                callback.invoke(JSON.parse(result));
            }
        };
        ctx.failedCallBack = new IJsApiFailedCallBack() {
            @Override
            public void fail(String result) {
                failure.invoke(JSON.parse(result));
            }
        };
        WVJsBridge.getInstance().exCallMethod(ctx);
    }
}
