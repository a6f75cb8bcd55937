// Stand-in for Weex's logger: writes to logcat.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String msg) {
        Log.d("weex", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
