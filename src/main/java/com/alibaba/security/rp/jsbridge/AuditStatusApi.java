/*
 * Handles the page's final audit report: maps the auditStatus string to an RPSDK.AUDIT value and
 * hands it to the registered completion listener. It then finishes the host if it is an Activity,
 * deletes the verification cache directory and acknowledges the JS call.
 */
package com.alibaba.security.rp.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.utils.Base64Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证结果信息接口
 */
public class AuditStatusApi extends JsApi {

    @Override
    public boolean handle(String jsonString) {
        // This default is kept when auditStatus is missing, unparseable or not one of the four
        // known strings, so "AUDIT_UNKNOWN" still reports AUDIT_IN_AUDIT.
        RPSDK.AUDIT auditResult = RPSDK.AUDIT.AUDIT_IN_AUDIT;
        String auditStatus = null;
        try {
            auditStatus = new JSONObject(jsonString).getString("auditStatus");
        } catch (JSONException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        if ("AUDIT_IN_AUDIT".equals(auditStatus)) {
            auditResult = RPSDK.AUDIT.AUDIT_IN_AUDIT;
        } else if ("AUDIT_FAIL".equals(auditStatus)) {
            auditResult = RPSDK.AUDIT.AUDIT_FAIL;
        } else if ("AUDIT_PASS".equals(auditStatus)) {
            auditResult = RPSDK.AUDIT.AUDIT_PASS;
        } else if ("AUDIT_NOT".equals(auditStatus)) {
            auditResult = RPSDK.AUDIT.AUDIT_NOT;
        }
        final RPSDK.RPCompletedListener listener =
            RPSDK.getRPCompletedListener();
        if (listener != null) {
            listener.onAuditResult(auditResult);
            // Clearing the listener after delivery means a later call finds null and reports
            // nothing, so a listener registered once hears one result.
            RPSDK.setRPCompletedListener(null);
        }
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
        clearVerifyCache();
        callback.success();
        return true;
    }

    private void clearVerifyCache() {
        // Skipped when no cache directory path is known; otherwise the whole directory is handed
        // to Base64Utils.deleteFile.
        if (Base64Utils.getVerifyCacheDir() != null) {
            File file = new File(Base64Utils.getVerifyCacheDir());
            Base64Utils.deleteFile(file);
        }
    }
}
