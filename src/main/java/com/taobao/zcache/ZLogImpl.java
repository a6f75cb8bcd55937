/*
 * Sends IZLog messages to the TLog adapter when that adapter class can be loaded, and drops them
 * otherwise. The static block probes for the class once, at class load, and sets the shared flag
 * that isValid returns and each logging method checks.
 */
package com.taobao.zcache;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.zcache.log.IZLog;

public class ZLogImpl implements IZLog {
    public static boolean tlogSupport;

    static {
        try {
            // If the class is absent, the exception is swallowed and tlogSupport stays at its
            // default of false.
            Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            tlogSupport = true;
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public boolean isValid() {
        return tlogSupport;
    }

    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        // Reports every level as enabled, even when tlogSupport is false.
        return true;
    }

    @Override
    public void d(String tag, String msg) {
        if (tlogSupport) {
            AdapterForTLog.logd(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (tlogSupport) {
            AdapterForTLog.loge(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (tlogSupport) {
            AdapterForTLog.logi(tag, msg);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (tlogSupport) {
            AdapterForTLog.logv(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (tlogSupport) {
            AdapterForTLog.logw(tag, msg);
        }
    }
}
