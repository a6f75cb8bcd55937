/*
 * Starts face liveness detection from a JS call: it copies the request's fields into a new
 * GlobalParams. It passes them, the raw JSON and a LivenessCallback bound to this api to a
 * LivenessController, which reports the outcome to the page later.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;
import android.util.Log;

import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.util.JsonHelper;
import com.alibaba.security.rp.scanface.liveness.LivenessController;

import org.json.JSONObject;

public class LivenessApi extends JsApi {

    /**
     * Reports a failure to start; the message may be null if the exception carried none.
     */
    private void sendError(String error) {
        WVResult result = new WVResult();
        result.addData("errorMsg", error);
        callback.error(result);
    }

    @Override
    public boolean handle(String jsonString) {
        try {
            // An unparseable argument throws here and reaches sendError with the parser's message.
            JSONObject jsonObject = new JSONObject(jsonString);
            // The opt getters do not throw for absent keys: missing strings become "", serviceType
            // becomes 0 and sessionless becomes false.
            String verifyToken = jsonObject.optString("verifyToken");
            String identityInfo = jsonObject.optString("identityInfo");
            GlobalParams globalParams = new GlobalParams();
            globalParams.verifyToken = verifyToken;
            globalParams.userName = JsonHelper.getUserName(identityInfo);
            globalParams.localModelPath = jsonObject.optString("localModelPath");
            globalParams.serviceType = jsonObject.optInt("serviceType");
            globalParams.livenessConfig = jsonObject.optString("livenessConfig");
            globalParams.skinColor = jsonObject.optString("skinColor");
            globalParams.sessionless = jsonObject.optBoolean("sessionless");
            LivenessController livenessController = new LivenessController();
            Log.e("RPSDKLOG", "bio LivenessApi start");
            // 启动liveness检测
            livenessController.start(
                context, jsonObject, globalParams, new LivenessCallback(this));
        } catch (Exception e) {
            sendError(e.getMessage());
        }
        // Always returns true. Results are delivered later by LivenessCallback, or by sendError
        // if starting fails.
        return true;
    }
}
