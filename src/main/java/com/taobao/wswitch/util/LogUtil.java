/*
 * Thin wrapper over Android's Log that drops any call whose tag or message is blank. Info and
 * debug output is also suppressed while the release flag is set.
 */
package com.taobao.wswitch.util;

import android.util.Log;

public class LogUtil {

    /**
     * Starts true, so info and debug logs stay silent until setIsRelease(false) is called. Warning
     * and error logging ignore this flag.
     */
    private static boolean        isRelease      = true;

    public static void setIsRelease(boolean isRelease) {
        LogUtil.isRelease = isRelease;
    }

    /**
     * Tag and content must both be non-blank by StringUtils.isBlank; a single blank value
     * suppresses the log line.
     */
    private static boolean isParamLegal(String tag, String content) {
        if (!StringUtils.isBlank(tag) && !StringUtils.isBlank(content)) {
            return true;
        }
        return false;
    }

    public static void Logi(String tag, String content) {
        if (isRelease) {
            return;
        }
        if (!isParamLegal(tag, content)) {
            return;
        }
        Log.i(tag, content);

    }

    public static void Logd(String tag, String content) {
        if (isRelease) {
            return;
        }
        if (!isParamLegal(tag, content)) {
            return;
        }
        Log.d(tag, content);
    }

    public static void Logw(String tag, String content) {

        if (!isParamLegal(tag, content)) {
            return;
        }
        Log.w(tag, content);
    }

    public static void Loge(String tag, String content) {
        if (!isParamLegal(tag, content)) {
            return;
        }
        Log.e(tag, content);
    }
}
