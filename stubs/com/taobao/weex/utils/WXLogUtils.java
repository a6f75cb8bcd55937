package com.taobao.weex.utils;

import android.util.Log;

/**
 * Stand-in for Weex's logger: writes to logcat.
 */
public class WXLogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
