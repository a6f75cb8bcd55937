package com.dorsarix.smartdail.utils;

import android.content.Context;

import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoResponseData;

import app.common.AppHelper;

/**
 * App-wide switches of the settings screen: the logout flag and the update decision.
 */
public class AppConfig {

    /** Kept in the app data file (PreferenceHelper.APP_DATA_FILE). */
    private static final String KEY_LOGOUT = "KEY_LOGOUT";

    public static void setLogoutFlag(boolean logout) {
        AppHelper.getApplication().getSharedPreferences("APP_DATA_FILE", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_LOGOUT, logout).commit();
    }

    /**
     * 0 when the offered androidVersion is not newer than the installed one (or missing), else the
     * server's androidUpdateType (1 optional, 2 forced; 0 when it is not a number).
     */
    public static int checkUpdateType(MtopDorsarixSecretItemInfoResponseData info) {
        if (info == null || compareVersion(info.getAndroidVersion(), PhoneInfoHelper.getVersion_number()) <= 0) {
            return 0;
        }
        try {
            return Integer.parseInt(info.getAndroidUpdateType());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    public static int compareVersion(String a, String b) {
        if (a == null || a.isEmpty()) {
            return -1;
        }
        if (b == null || b.isEmpty()) {
            return 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
