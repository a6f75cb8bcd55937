// Stands for the Weex SDK's crash-info hook.
package com.taobao.weex.adapter;

public interface ICrashInfoReporter {
    void addCrashInfo(String key, String value);
}
