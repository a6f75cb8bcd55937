// Stand-in for the HA business-error reporter: no crash server here, reports go to logcat.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class BizErrorReporter {

    private static final BizErrorReporter instance = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return instance;
    }

    public void send(Context context, BizErrorModule module) {
        Log.w("BizErrorReporter", module.businessType + " " + module.aggregationType + " " + module.exceptionCode,
                module.throwable);
    }
}
