/*
 * RpCallback for the submit call made after liveness capture; it closes or restarts the detection
 * UI and reports the final audit status. onSuccess traces the time since startTime as "upload" and
 * reads retCode from the submit result. With a detection UI, a code other than 1 sends the user
 * back to retry and reports nothing, while 1 ends detection and is reported. Errors restart
 * detection when a UI exists and otherwise end the run with -2.
 */
package com.alibaba.security.rp.scanface.manager;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.trace.TraceLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交Callback
 */
public class SubmitCallback implements RpCallback {

    /**
     * 活体检测Callback
     */
    public final LivenessCallback livenessCallback;

    /**
     * 开始时间
     */
    public final long startTime;

    public SubmitCallback(final LivenessCallback livenessCallback, final long startTime) {
        this.livenessCallback = livenessCallback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(final AuthContext authContext, final JSONObject data) {
        long endTime = System.currentTimeMillis();
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("submit_time", String.valueOf((endTime - startTime)));
        TraceLogger.sdkTrace("upload", null, null , null,
                null, eventMap);
        // optInt gives 0 when the key is absent; RPVerifyMananger.submit always sets it, using -2
        // when the audit status can't be parsed.
        int retCode = data.optInt("retCode");
        // 可以重试
        if (authContext != null) {
            // Example: retCode 2 with a UI restarts detection with FACE_ERROR_KEY 0 and returns.
            // retCode 1 ends detection with 1, then falls through and reports 1.
            if (retCode != 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("FACE_ERROR_KEY", 0);
                authContext.restartLivenessDetect(bundle);
                return;
            } else if (retCode == 1) {
                authContext.endLivenessDetect(1, null);
            } else {
                authContext.endLivenessDetect(0, null);
            }
        }
        // Without a UI, any retCode is reported here, but only if no earlier callback has already
        // reported a status.
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            livenessCallback.startCallback.auditCallback.onAuditStatus(retCode);
        }
    }

    @Override
    public void onError(final AuthContext authContext, final JSONObject errMsg) {
        if (authContext != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FACE_ERROR_KEY", 0);
            authContext.restartLivenessDetect(bundle);
        } else {
            if (!RPVerifyMananger.isVerifying()) {
                RPVerifyMananger.setVerifying(true);
                livenessCallback.startCallback.auditCallback.onAuditStatus(-2);
            }
        }
    }

    @Override
    public void onUserCancel(final AuthContext authContext, final JSONObject result) {
        // A cancel closes the UI with 0 before reporting -1.
        if (authContext != null) {
            authContext.endLivenessDetect(0, null);
        }
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            livenessCallback.startCallback.auditCallback.onAuditStatus(-1);
        }
    }

    @Override
    public void onNetworkError(final AuthContext authContext, final JSONObject errMsg) {
        if (authContext != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FACE_ERROR_KEY", 1);
            authContext.restartLivenessDetect(bundle);
        } else {
            if (!RPVerifyMananger.isVerifying()) {
                RPVerifyMananger.setVerifying(true);
                livenessCallback.startCallback.auditCallback.onAuditStatus(-2);
            }
        }
    }


}
