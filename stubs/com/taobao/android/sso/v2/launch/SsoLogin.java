// Stands for the Taobao SSO v2 SDK: login through the Taobao client and Alipay auth through the
// Alipay client. Each needs its app: SSO is supported only when that app is installed, launching
// opens it with the names of the app's result activity, and that app answers by starting the
// result activity with a result Intent (extras below), which handleResultIntent /
// handleAlipaySSOIntent read. Without the app, launchTao does nothing and launchAlipay fails.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {
    static final String TAOBAO = "com.taobao.taobao";
    static final String ALIPAY = "com.eg.android.AlipayGphone";

    /** Launch extras: the package and activity the client app answers to. */
    public static final String KEY_CALLBACK_PACKAGE = "sso_callback_package";
    public static final String KEY_CALLBACK_ACTIVITY = "sso_callback_activity";
    /** Result extras: "success", "cancel" or "fail"; the Taobao SSO token; the Alipay auth code. */
    public static final String KEY_RESULT = "sso_result";
    public static final String KEY_SSO_TOKEN = "ssoToken";
    public static final String KEY_AUTH_CODE = "auth_code";
    /** Set (true) on the Alipay client's answer. */
    public static final String KEY_ALIPAY_AUTH = "alipay_sso_auth";

    private static boolean installed(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSupportTBSsoV2(Context context) {
        return installed(context, TAOBAO);
    }

    public static boolean isSupportAliaySso() {
        Context context = appContext();
        return context != null && installed(context, ALIPAY);
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) {
        if (!installed(activity, TAOBAO)) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TAOBAO);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(TAOBAO);
        }
        intent.putExtra("appKey", param.getAppKey());
        intent.putExtra(KEY_CALLBACK_PACKAGE, activity.getPackageName());
        intent.putExtra(KEY_CALLBACK_ACTIVITY, activity.getPackageName() + ".ResultActivity");
        activity.startActivity(intent);
    }

    public static void launchAlipay(Activity activity, String signKey, String apdidToken, String packageName,
            String resultActivity) throws SSOException {
        if (activity == null || !installed(activity, ALIPAY)) {
            throw new SSOException("ALIPAY_NOT_INSTALLED", "未安装支付宝");
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(ALIPAY);
        }
        intent.putExtra("sign", signKey);
        intent.putExtra("apdidToken", apdidToken);
        intent.putExtra(KEY_CALLBACK_PACKAGE, packageName);
        intent.putExtra(KEY_CALLBACK_ACTIVITY, resultActivity);
        activity.startActivity(intent);
    }

    public static boolean isAlipayAuthCallBack(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_ALIPAY_AUTH, false);
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        String result = intent.getStringExtra(KEY_RESULT);
        String code = intent.getStringExtra(KEY_AUTH_CODE);
        if ("success".equals(result) && code != null && code.length() > 0) {
            handler.alipayAuthSuccess(code);
        } else if ("cancel".equals(result)) {
            handler.alipayAuthDidCancel();
        } else {
            handler.alipayAuthFailure();
        }
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        String result = intent == null ? null : intent.getStringExtra(KEY_RESULT);
        if ("success".equals(result) && intent.getStringExtra(KEY_SSO_TOKEN) != null) {
            listener.onSuccess(intent);
        } else {
            listener.onFail(new SSOException("cancel".equals(result) ? "USER_CANCEL" : "SSO_FAIL", result));
        }
    }
}
