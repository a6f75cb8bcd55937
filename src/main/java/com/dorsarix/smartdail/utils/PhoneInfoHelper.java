package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.common.AppHelper;

/**
 * Device and app facts for request parameters and reports: app version, model, OS version, IMEI,
 * IMSI, network type, MAC, screen width and dual-SIM support. Values the system refuses come back
 * empty.
 */
public class PhoneInfoHelper {

    private static Context context() {
        return AppHelper.getApplication();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** versionName of the installed app. */
    public static String getVersion_number() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Phone model. */
    public static String getHstype() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKLevle() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", or for mobile data "mobile" (the radio's subtype name, e.g. "LTE", when detail is
     * set); "" when not connected.
     */
    public static String getNetWorkType(Context context, boolean detail) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return detail && !TextUtils.isEmpty(info.getSubtypeName()) ? info.getSubtypeName() : "mobile";
    }

    /** True when a network connection is up. */
    public static boolean checkNetwork() {
        return !TextUtils.isEmpty(getNetWorkType(context(), false));
    }

    /** MIUI sets the system property ro.miui.ui.version.name. */
    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String name = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty(name);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getLocalMacAddress() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the system itself reports more than one SIM slot. */
    public static boolean isDualModeInBase() {
        try {
            return telephony().getPhoneCount() > 1;
        } catch (Exception e) {
            return false;
        }
    }
}
