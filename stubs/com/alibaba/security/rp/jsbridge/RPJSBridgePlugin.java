// Stands for the RP SDK's WindVane plugin ("RP"): maps the page's calls to the SDK's JS APIs, one
// API object per call name for each web view.
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import java.util.HashMap;
import java.util.Map;

public class RPJSBridgePlugin extends WVApiPlugin {

    private final Map<String, JsApi> apis = new HashMap<String, JsApi>();

    private static JsApi create(String action) {
        switch (action) {
            case "getClientInfo":
                return new ClientInfoApi();
            case "getSdkInfo":
                return new SdkInfoApi();
            case "setTitle":
                return new SetTitleApi();
            case "takePhoto":
                return new TakePhotoApi();
            case "startLiveness":
                return new LivenessApi();
            case "nativeVerify":
                return new NativeVerifyApi();
            case "rpAuditResult":
                return new AuditStatusApi();
            default:
                return null;
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        JsApi api = apis.get(action);
        if (api == null) {
            api = create(action);
            if (api == null) {
                return false;
            }
            apis.put(action, api);
        }
        return api.executeApi(mContext, mWebView, params, callback);
    }
}
