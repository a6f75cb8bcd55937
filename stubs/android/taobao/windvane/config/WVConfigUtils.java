// Stands for WindVane's config-update rule: at boot, or when the stored copy is over 6 hours old.
package android.taobao.windvane.config;

import android.taobao.windvane.util.ConfigStorage;

public class WVConfigUtils {

    public static boolean isNeedUpdate(boolean isBoot, String spName, String prefix) {
        long last = ConfigStorage.getLongVal(spName, prefix + "wv-time");
        return isBoot || System.currentTimeMillis() - last > 6 * 3600 * 1000L;
    }
}
