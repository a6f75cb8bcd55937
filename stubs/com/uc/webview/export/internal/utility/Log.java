package com.uc.webview.export.internal.utility;

/**
 * Stand-in for the UC kernel's logger: writes to logcat.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
