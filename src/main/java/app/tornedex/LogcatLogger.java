package app.tornedex;

import android.util.Log;

/**
 * The Money Shield SDK's logger, under the tag given by each call.
 */
public class LogcatLogger {

    public static boolean DEBUG = false;

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(Throwable e) {
        Log.e("MS-SDK", Log.getStackTraceString(e));
    }
}
