// Stands for the RP SDK's trace logger (its log service can't be had): writes the records to the
// Android log.
package com.alibaba.security.rp.trace;

import android.util.Log;

import java.util.Map;

public class TraceLogger {
    private static String verifyToken;

    public static void setVerifyToken(String token) {
        verifyToken = token;
    }

    public static void sdkTrace(String name, String a, String b, String c, String d, Map<String, String> props) {
        Log.i("RPTrace", name + " " + verifyToken + " " + props);
    }

    public static void livenessTrace(Map<String, Object> props) {
        Log.i("RPTrace", "liveness " + verifyToken + " " + props);
    }
}
