package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

/**
 * Smallest form of the SSO v2 SDK that the shell's debug page calls (the login part replaces it):
 * SSO through Taobao is supported only when the Taobao app is installed, and launching it there is
 * out of reach of this build, so launchTao does nothing when it is not.
 */
public class SsoLogin {

    public static boolean isSupportTBSsoV2(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) {
    }
}
