// Stands for the login SDK's switches: read from the Orange config stand-in (group login4android).
// A region test is on when its configured per-10000 share covers this device's bucket; with no
// configured share it is off.
package com.taobao.login4android.config;

import com.taobao.orange.OrangeConfig;

public class LoginSwitch {

    private static final String GROUP = "login4android";

    public static boolean getSwitch(String name, String defaultValue) {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(GROUP, name, defaultValue));
    }

    public static boolean isInABTestRegion(String name, int total) {
        int percent;
        try {
            percent = Integer.parseInt(OrangeConfig.getInstance().getConfig(GROUP, name, "0"));
        } catch (NumberFormatException e) {
            return false;
        }
        int bucket = Math.abs(String.valueOf(android.os.Build.FINGERPRINT).hashCode() % total);
        return bucket < percent;
    }
}
