// Stand-in for WindVane's logger: writes to logcat.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {

    private static boolean logStatus = true;

    public static boolean getLogStatus() {
        return logStatus;
    }

    public static void setLogSwitcher(boolean on) {
        logStatus = on;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
