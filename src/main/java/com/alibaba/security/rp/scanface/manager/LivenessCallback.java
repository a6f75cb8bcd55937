/*
 * RpCallback used for the liveness launch; it turns detection outcomes into either a submit
 * request or a final audit status. On success it submits with the verifyToken through
 * RPVerifyMananger.submit, chaining a SubmitCallback that carries the start time. errorCode 5,
 * errorCode 157 and the failure paths report a status through the start callback's
 * AuditResultCallback instead. Each final status is guarded by the shared verifying flag, so only
 * the first one of a run is delivered.
 */
package com.alibaba.security.rp.scanface.manager;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.scanface.RpCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LivenessCallback implements RpCallback {

    /**
     * 回调
     */
    public final StartCallback startCallback;

    public LivenessCallback(final StartCallback startCallback) {
        this.startCallback = startCallback;
    }

    @Override
    public void onSuccess(final AuthContext authContext, final JSONObject data) {
        // 提交结果
        if (data != null) {
            // errorCode 5 closes detection with 0 and reports -2; 157 reports 3 and leaves the
            // detection UI alone. Null data or any other code falls through to submit.
            if (data.optInt("errorCode") == 5) {
                if (authContext != null) {
                    authContext.endLivenessDetect(0, null);
                }
                if (!RPVerifyMananger.isVerifying()) {
                    RPVerifyMananger.setVerifying(true);
                    startCallback.auditCallback.onAuditStatus(-2);
                }
                return;
            } else if (data.optInt("errorCode") == 157) {
                if (!RPVerifyMananger.isVerifying()) {
                    RPVerifyMananger.setVerifying(true);
                    startCallback.auditCallback.onAuditStatus(3);
                }
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("verifyToken", startCallback.verifyToken);
        long startTime = System.currentTimeMillis();
        // submit makes its network call synchronously on the calling thread, and SubmitCallback
        // uses startTime to trace how long it took.
        RPVerifyMananger.submit(authContext, RPSDK.getContext(), map, new SubmitCallback(this, startTime));
    }

    @Override
    public void onError(final AuthContext authContext, final JSONObject errMsg) {
        // With a detection UI, the user is sent back to retry with FACE_ERROR_KEY 0
        // (onNetworkError passes 1); without one, the run ends with -2.
        if (authContext != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FACE_ERROR_KEY", 0);
            authContext.restartLivenessDetect(bundle);
        } else {
            if (!RPVerifyMananger.isVerifying()) {
                RPVerifyMananger.setVerifying(true);
                startCallback.auditCallback.onAuditStatus(-2);
            }
        }
    }

    @Override
    public void onUserCancel(final AuthContext authContext, final JSONObject result) {
        if (!RPVerifyMananger.isVerifying()) {
            RPVerifyMananger.setVerifying(true);
            startCallback.auditCallback.onAuditStatus(-1);
        }
    }

    @Override
    public void onNetworkError(final AuthContext authContext, final JSONObject e) {
        if (authContext != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FACE_ERROR_KEY", 1);
            authContext.restartLivenessDetect(bundle);
        } else {
            if (!RPVerifyMananger.isVerifying()) {
                RPVerifyMananger.setVerifying(true);
                startCallback.auditCallback.onAuditStatus(-2);
            }
        }
    }
}
