// Stands for the Taobao SSO v2 SDK (smallest form; the login part of the build owns it). SSO
// needs the Taobao app: it is supported only when that app is installed, and launching opens it.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {
    static final String TAOBAO = "com.taobao.taobao";

    public static boolean isSupportTBSsoV2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(TAOBAO, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TAOBAO);
        if (intent != null) {
            intent.putExtra("appKey", param.getAppKey());
            activity.startActivity(intent);
        }
    }
}
