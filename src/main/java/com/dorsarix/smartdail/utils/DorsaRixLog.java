package com.dorsarix.smartdail.utils;

import android.util.Log;

/**
 * Named logger over android.util.Log; info lines are written only while DEBUG is on, errors always.
 */
public class DorsaRixLog {

    private static boolean DEBUG = false;

    private final String tag;

    private DorsaRixLog(String tag) {
        this.tag = tag;
    }

    public static DorsaRixLog getLogger(String tag) {
        return new DorsaRixLog(tag);
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public void info(String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
