/*
 * Wraps one callback bundle in a Runnable so it can be posted to a handler and delivered through
 * the service's sendCallback bridge on that handler's thread.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;

import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 发送回调入口
 */
public class FaceLivenessService$11
        implements Runnable {
    public final FaceLivenessService service;
    public final Bundle bundle;

    public FaceLivenessService$11(FaceLivenessService service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            FaceLivenessService.sendCallback(service, bundle);
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessService", e);
            e.printStackTrace();
        }
    }
}
