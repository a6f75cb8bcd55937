// Stands for the real-person verification SDK's entry (RPSDK): start(token) opens the verification
// page (RPH5Activity, a WindVane container) with the SDK's JS bridge plugin "RP"; the page drives the
// verification through it and reports the audit result back (AuditStatusApi -> the listener).
// The page's address is a setting (system property rpsdk.h5.url, else the environment's default).
package com.alibaba.security.rp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.jsbridge.RPJSBridgePlugin;

public class RPSDK {

    public enum AUDIT {
        AUDIT_NOT(-1), AUDIT_IN_AUDIT(0), AUDIT_PASS(1), AUDIT_FAIL(2), AUDIT_EXCEPTION(3);

        private final int audit;

        AUDIT(int audit) {
            this.audit = audit;
        }

        public int getAudit() {
            return audit;
        }
    }

    public enum RPSDKEnv {
        RPSDKEnv_ONLINE("https://rp.verify.online/h5/index.htm"),
        RPSDKEnv_PRE("https://rp.verify.pre/h5/index.htm"),
        RPSDKEnv_DAILY("https://rp.verify.daily/h5/index.htm");

        final String pageUrl;

        RPSDKEnv(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    private static Context context;
    private static RPSDKEnv env = RPSDKEnv.RPSDKEnv_ONLINE;
    private static RPCompletedListener completedListener;

    public static void initialize(RPSDKEnv sdkEnv, Context ctx) {
        env = sdkEnv;
        context = ctx.getApplicationContext();
        WVPluginManager.registerPlugin("RP", RPJSBridgePlugin.class);
    }

    public static void start(String token, Context ctx, RPCompletedListener listener) {
        initialize(env, ctx);
        completedListener = listener;
        String page = System.getProperty("rpsdk.h5.url", env.pageUrl);
        Intent intent = new Intent(ctx, RPH5Activity.class);
        intent.setData(Uri.parse(page).buildUpon().appendQueryParameter("token", token).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static Context getContext() {
        return context;
    }

    public static RPCompletedListener getRPCompletedListener() {
        return completedListener;
    }

    public static void setRPCompletedListener(RPCompletedListener listener) {
        completedListener = listener;
    }
}
