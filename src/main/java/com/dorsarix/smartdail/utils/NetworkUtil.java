package com.dorsarix.smartdail.utils;

/**
 * App version and dual-SIM support, as the settings screen shows them.
 */
public class NetworkUtil {

    public static String getVersionName() {
        return PhoneInfoHelper.getVersion_number();
    }

    public static boolean isDualSim() {
        return PhoneInfoHelper.isDualModeInBase();
    }
}
