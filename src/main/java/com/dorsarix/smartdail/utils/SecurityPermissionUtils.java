package com.dorsarix.smartdail.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Checks the app-ops and runtime permissions the dialler needs. The is...Allowed checks return the
 * AppOpsManager mode (0 = MODE_ALLOWED).
 */
public class SecurityPermissionUtils {

    private static int checkOp(Context context, String op) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
    }

    public static int isReadCallLogOpAllowed(Context context) {
        return checkOp(context, AppOpsManager.OPSTR_READ_CALL_LOG);
    }

    public static int isReadContactOpAllowed(Context context) {
        return checkOp(context, AppOpsManager.OPSTR_READ_CONTACTS);
    }

    public static int isReceiveSMSOpAllowed(Context context) {
        return checkOp(context, AppOpsManager.OPSTR_RECEIVE_SMS);
    }

    public static int isSendSMSOpAllowed(Context context) {
        return checkOp(context, AppOpsManager.OPSTR_SEND_SMS);
    }

    /**
     * Asks for CALL_PHONE when it is not granted yet.
     */
    public static void checkCallPermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
        }
    }

    /**
     * When the app may not draw over other apps, shows the hint and opens the system page that
     * grants it.
     */
    public static void checkFloatWindowPermission(Activity activity, String hint) {
        if (!Settings.canDrawOverlays(activity)) {
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
