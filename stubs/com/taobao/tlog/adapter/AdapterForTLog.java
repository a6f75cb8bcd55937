// Stand-in for TLog's static logging adapter: writes to logcat.
package com.taobao.tlog.adapter;

import android.util.Log;

public class AdapterForTLog {
    /**
     * Logcat only; nothing reaches TLog's stored files.
     */
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logv(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, msg);
    }
}
