/*
 * Relays the native verification's integer audit status to the JS page, as {"auditStatus": n},
 * through the success callback of the NativeVerifyApi call that created it.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.security.rp.scanface.AuditResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生认证结果回调
 */

public class AuditStatusCallback implements AuditResultCallback {

    /**
     * Source of the callback handle, which executeApi must have set before a status arrives.
     */
    public final NativeVerifyApi api;

    public AuditStatusCallback(NativeVerifyApi api) {
        this.api = api;
    }

    @Override
    public void onAuditStatus(int auditStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auditStatus", auditStatus);
        } catch (JSONException e) {
        }
        WVResult auditStatusResult = new WVResult();
        auditStatusResult.setData(jsonObject);
        api.callback.success(auditStatusResult);
    }
}
