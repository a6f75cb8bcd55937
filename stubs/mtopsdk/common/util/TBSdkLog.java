package mtopsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the MTOP SDK's logger: writes to logcat.
 */
public class TBSdkLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static LogEnable logEnable = LogEnable.DebugEnable;

    public static void setLogEnable(LogEnable enable) {
        logEnable = enable;
    }

    /** Logs go to logcat here; there is no TLog channel to switch. */
    public static void setTLogEnabled(boolean enabled) {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static boolean isPrintLog() {
        return Log.isLoggable("mtopsdk", Log.DEBUG);
    }
}
