// Stands for the Motu crash reporter: keeps the header lines a crash report would carry.
package com.alibaba.motu.crashreporter;

import java.util.HashMap;
import java.util.Map;

public class MotuCrashReporter {
    private static final MotuCrashReporter instance = new MotuCrashReporter();
    private final Map<String, String> headers = new HashMap<String, String>();

    public static MotuCrashReporter getInstance() {
        return instance;
    }

    public synchronized void addNativeHeaderInfo(String key, String value) {
        headers.put(key, value);
    }

    public synchronized String getNativeHeaderInfo(String key) {
        return headers.get(key);
    }
}
