/*
 * RpCallback given to device-info collection; it drives the start stage of a verify run. On
 * success it sends the verifyToken and the collected clientInfo to the start API and builds
 * GlobalParams from the response and the server's extraInfo. It then launches liveness with a
 * LivenessCallback that holds this object for its token and audit callback. Each failure,
 * including a logged-out or unknown start result, ends the run with audit status -2, and a user
 * cancel ends it with -1, each only if no status was reported yet.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.beans.StartResponse;
import com.alibaba.security.rp.scanface.liveness.LivenessLauncher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartCallback implements RpCallback {

    /**
     * 审核结果回调
     */
    public final AuditResultCallback auditCallback;

    /**
     * 验证凭证
     */
    public final String verifyToken;

    /**
     * Context
     */
    public final Context context;

    /**
     * 本地模型文件
     */
    public final String localModelPath;

    public StartCallback(final AuditResultCallback callback,
                         final String verifyToken,
                         final Context context,
                         final String localModelPath) {
        this.auditCallback = callback;
        this.verifyToken = verifyToken;
        this.context = context;
        this.localModelPath = localModelPath;
    }


    @Override
    public void onError(final AuthContext authContext, final JSONObject errMsg) {
        // authContext is not used; before liveness starts, both error and network error end the
        // run with -2.
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            auditCallback.onAuditStatus(-2);
        }
    }

    @Override
    public void onNetworkError(final AuthContext authContext, final JSONObject e) {
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            auditCallback.onAuditStatus(-2);
        }
    }

    @Override
    public void onSuccess(final AuthContext authContext, final JSONObject data) {
        // 请求开始
        Map<String, String> map = new HashMap<>();
        map.put("verifyToken", verifyToken);
        // data must be non-null here; clientInfo is "" when the key is absent.
        map.put("clientInfo", data.optString("clientInfo"));
        StartResponse result = RPVerifyMananger.requestStart(context, map);
        // FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT also launches; StartLivenessTask sees it in statusCode
        // and starts a single controller with no step config.
        if (result != null && ("SUCCESS".equals(result.retCode) ||
                "FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT".equals(result.retCode))) {
            GlobalParams globalParams = new GlobalParams();
            globalParams.verifyToken = verifyToken;
            globalParams.localModelPath = localModelPath;
            globalParams.localAccelerateOpen = result.localAccelerateOpen;
            globalParams.livenessConfig = result.livenessConfig;
            globalParams.statusCode = result.retCode;
            globalParams.needDisplayWaitingView = true;
            if (result.extraInfo != null) {
                // skinColor, livenessConfig and the user name from identityInfo are all read from
                // the extraInfo string. A missing key gives null, and livenessConfig here replaces
                // the value copied from the response.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.extraInfo);
                if (jsonObject != null) {
                    globalParams.skinColor = jsonObject.getString("skinColor");
                    // 服务端优先级更高
                    globalParams.livenessConfig = jsonObject.getString("livenessConfig");
                    globalParams.userName = RPVerifyMananger.extractUserName(jsonObject.getString("identityInfo"));
                }
            }
            RPVerifyMananger.checkShowOtherButton(result.mStepItems);
            // 拉起活体
            LivenessLauncher.run(context, globalParams, result.mStepItems,
                            new LivenessCallback(this));
        } else {
            // A logged-out start returns early. Other failures, including a null result, reach the
            // same -2 report further down.
            if (result != null && "FAIL_BIZ_LOGIN_OUT".equals(result.retCode)) {
                if (!RPVerifyMananger.isVerifying()) {
                    RPVerifyMananger.setVerifying(true);
                    auditCallback.onAuditStatus(-2);
                }
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("retCode", "MTOP_UNKNOWN_ERROR");
            } catch (JSONException exception) {
            }
            if (!RPVerifyMananger.isVerifying()) {
                RPVerifyMananger.setVerifying(true);
                auditCallback.onAuditStatus(-2);
            }
        }
        JSON.toJSONString(result);
    }

    @Override
    public void onUserCancel(final AuthContext authContext, final JSONObject result) {
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            auditCallback.onAuditStatus(-1);
        }
    }
}
