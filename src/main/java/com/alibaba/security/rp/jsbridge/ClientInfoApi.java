/*
 * Answers the page's request for client environment info: it refreshes EnvInfo and copies every
 * entry of its map into a JSON object. It adds a Base64 version tag computed from the optional
 * verifyToken, then returns the object under clientInfo through a success callback.
 */
package com.alibaba.security.rp.jsbridge;

import android.os.Handler;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.facelivenessjni.LivenessJni;
import com.alibaba.security.rp.scanface.util.JsonHelper;
import com.alibaba.security.rp.utils.ClientInfoBuilder;
import com.alibaba.security.rp.utils.EnvInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客户端环境信息
 */

public class ClientInfoApi extends JsApi {
    private static final String tag = "h";
    private boolean infoSent = false;
    public boolean isLivenessAtLocal = true;
    private ClientInfoBuilder clientInfoBuilder = new ClientInfoBuilder();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread with a Looper.
     */
    private Handler handler = new Handler();

    private void sendClientInfo(String jsonString) {
        infoSent = true;
        JSONObject jsonObject = null;
        try {
            if (!JsonHelper.isEmptyString(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // Stays empty when the argument is blank, not valid JSON, or lacks verifyToken; the
        // version tag is still requested with the empty token.
        String verifyToken = "";
        if (jsonObject != null) {
            verifyToken = jsonObject.optString("verifyToken", "");
        }

        WVResult result = new WVResult();
        JSONObject clientInfoJson = new JSONObject();

        Map<String, String> clientInfoMap = EnvInfo.getInstance().toMap();
        for (Map.Entry<String, String> entry : clientInfoMap.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            try {
                clientInfoJson.put(name, value);
            } catch (JSONException e) {
                Log.e("RPSDKLOG", e.getLocalizedMessage());
            }
        }
        // Catching Throwable also covers Errors raised by the call, so a failure only drops
        // versionTag and the rest of the info is still sent.
        try {
            clientInfoJson.put("versionTag",
                JsonHelper.toBase64String(LivenessJni.getVersionTag(verifyToken)));
        } catch (Throwable e) {
            Log.e("RPSDKLOG", e.getMessage(), e);
        }
        if (TextUtils.isEmpty(clientInfoJson.toString())) {
            result.addData("errorMsg", "NO_INFO");
        } else {
            result.setSuccess();
            result.addData("clientInfo", clientInfoJson);
            result.toJsonString();
            callback.success(result);
        }
    }

    @Override
    public boolean handle(final String jsonString) {
        // collect runs first so that the map read in sendClientInfo holds freshly gathered values.
        EnvInfo.getInstance().collect();
        sendClientInfo(jsonString);
        return true;
    }
}
