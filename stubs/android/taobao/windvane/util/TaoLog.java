package android.taobao.windvane.util;

import android.util.Log;

/**
 * Stand-in for WindVane's logger: writes to logcat.
 */
public class TaoLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
