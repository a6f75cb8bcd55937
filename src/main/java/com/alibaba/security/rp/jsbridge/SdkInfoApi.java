/*
 * Records the page's verifyToken for tracing and replies with SDK names and versions from EnvInfo.
 * It also adds a sdkNoUI flag telling whether the bridge runs inside RPH5Activity.
 */
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.Log;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.trace.TraceLogger;
import com.alibaba.security.rp.utils.EnvInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 SDK 版本信息
 */

public class SdkInfoApi extends JsApi {

    @Override
    public boolean handle(String jsonString) {
        String verifyToken = "";
        try {
            verifyToken = new JSONObject(jsonString).getString("verifyToken");
        } catch (JSONException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        // This runs even when parsing failed, in which case the trace token becomes the empty
        // string.
        TraceLogger.setVerifyToken(verifyToken);
        WVResult result = new WVResult();
        EnvInfo envInfo = EnvInfo.getInstance();
        String rpSdkName = envInfo.rpSdkName;
        String rpSdkVersion = envInfo.rpSdkVersion;
        String livenessSdkName = envInfo.livenessSdkName;
        String livenessSdkVersion = envInfo.livenessSdkVersion;
        // Only the RP SDK name and version decide NO_INFO; the liveness fields are added as they
        // are, null included.
        if (rpSdkName == null || rpSdkVersion == null) {
            result.addData("errorMsg", "NO_INFO");
            callback.error(result);
        } else {
            result.addData("rpSdkName", rpSdkName);
            result.addData("rpSdkVersion", rpSdkVersion);
            result.addData("livenessSdkName", livenessSdkName);
            result.addData("livenessSdkVersion", livenessSdkVersion);
            // The flag is the string "false" only inside RPH5Activity; any other context, or none,
            // yields "true".
            if (context != null && context instanceof RPH5Activity) {
                result.addData("sdkNoUI", "false");
            } else {
                result.addData("sdkNoUI", "true");
            }
            callback.success(result);
        }
        return true;
    }
}
