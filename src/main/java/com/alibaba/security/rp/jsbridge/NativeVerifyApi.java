/*
 * Starts native verification with the page's verifyToken and optional localModelPath, and returns
 * the audit status later through an AuditStatusCallback.
 */
package com.alibaba.security.rp.jsbridge;

import android.util.Log;

import com.alibaba.security.rp.scanface.manager.RPVerifyMananger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生认证接口
 */
public class NativeVerifyApi extends JsApi {

    @Override
    public boolean handle(String jsonString) {
        String verifyToken = "";
        String localModelPath = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString makes verifyToken required; if it or the JSON is missing, the error is
            // logged and verification still starts with an empty token.
            verifyToken = jsonObject.getString("verifyToken");
            localModelPath = jsonObject.optString("localModelPath", "");
        } catch (JSONException e) {
            Log.e("NativeVerifyApi", e.getLocalizedMessage());
        }
        RPVerifyMananger.startVerify(context, verifyToken, localModelPath, new AuditStatusCallback(this));
        return true;
    }
}
