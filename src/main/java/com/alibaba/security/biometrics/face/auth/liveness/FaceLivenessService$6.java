/*
 * A deferred action event. When completion fires, it forwards the stored code and bundle to
 * handleActionEvent and then clears the service's pending callback.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;

/**
 * 处理动作回调事件
 */
public class FaceLivenessService$6
        implements FaceLivenessCallback {
    public final FaceLivenessService service;
    public final int code;
    public final Bundle bundle;

    public FaceLivenessService$6(FaceLivenessService service, int code, Bundle bundle) {
        this.service = service;
        this.code = code;
        this.bundle = bundle;
    }

    @Override
    public void onComplete() {
        FaceLivenessService.handleActionEvent(service, code, bundle);
        // The clear happens after handling, so the pending callback is still set while the event
        // is handled. A throw from the handler leaves it set.
        FaceLivenessService.setPendingCallback(service, null);
    }
}
