/*
 * Reads device facts from Android system services and Build fields and returns them as strings or
 * pixel counts, keeping no state between calls. getIMEI and getResolution go through AppHelper's
 * application context. getWidth, getHeight and getNetWorkType use the context the caller passes.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with H5 links and feedback: IMEI (empty when the phone does not give it),
 * handset model, OS version, screen size and network type.
 */
public class DeviceInfo {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        // A missing telephony service or a null id gives "". A RuntimeException, such as a
        // SecurityException when the phone permission is not granted, is caught and also gives "".
        // Callers therefore never see null.
        try {
            TelephonyManager tm = (TelephonyManager) AppHelper.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getHstype() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "<width>*<height>" in pixels. */
    public static String getResolution() {
        DisplayMetrics dm = AppHelper.getApplication().getResources().getDisplayMetrics();
        // For example, a 1080 by 2340 display gives "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "mobile" (or the mobile subtype name), or "none". */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than Wi-Fi lands here and returns the subtype name, such as
        // "LTE". It returns "mobile" when that name is null or empty.
        String sub = info.getSubtypeName();
        return sub == null || sub.length() == 0 ? "mobile" : sub;
    }
}
