/*
 * Here lines go only to logcat; TLog itself also writes log files.
 */
package com.taobao.tao.log;

import android.util.Log;

/**
 * Stand-in for the TLog logging SDK: writes each line to logcat, tagged "module.method".
 */
public class TLog {

    public static void logv(String module, String tag, String msg) {
        Log.v(module + "." + tag, msg);
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module + "." + tag, msg);
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module + "." + tag, msg);
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(module + "." + tag, msg);
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "." + tag, msg);
    }
}
