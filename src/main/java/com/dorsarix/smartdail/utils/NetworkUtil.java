package com.dorsarix.smartdail.utils;

/**
 * App version and dual-SIM support, as the settings screen shows them.
 */
public class NetworkUtil {

    public static String getVersionName() {
        return PhoneInfoHelper.getVersion_number();
    }

    /** True when a network connection is up (PhoneInfoHelper.checkNetwork). */
    public static boolean isNetworkAvailable() {
        return PhoneInfoHelper.checkNetwork();
    }

    public static boolean isDualSim() {
        return PhoneInfoHelper.isDualModeInBase();
    }
}
