/*
 * Provides five static log methods, two flag checks and a device serial lookup. isLogEnabled
 * returns false, so logError skips Log.e, and the other log methods only call the check and ignore
 * its result.
 */
package app.util.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

/**
 * 日志组件
 */
public class DeviceLogUtil {

    public static void logVerbose(String tag, String msg) {
        isLogEnabled();
    }

    public static boolean isLogEnabled() {
        return false;
    }

    public static void logDebug(String tag, String msg) {
        isLogEnabled();
    }

    public static boolean isDebugMode() {
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        try {

            // Android 8.0 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }

        } catch (Exception e) {

        }

        return "unknown";
    }

    public static void logInfo(String tag, String msg) {
        isLogEnabled();
    }

    public static void logWarn(String tag, String msg) {
        isLogEnabled();
    }

    public static void logError(String tag, String msg) {
        if (isLogEnabled()) {
            Log.e(tag, msg);
        }
    }

}
