/*
 * A Runnable form of the success finish. When run, it gives finishWithCallback a callback that
 * calls the listener's onSuccess if a listener is set, and then finishDetect with code 0, which is
 * the same sequence as the recap listener's last branch.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;

/**
 * 结束检测并通知监听器
 */
public class FaceLivenessService$3
        implements Runnable {
    public final FaceLivenessService service;

    public FaceLivenessService$3(FaceLivenessService service) {
        this.service = service;
    }

    @Override
    public void run() {
        FaceLivenessService.finishWithCallback(service, new FaceLivenessCallback() {
            @Override
            public void onComplete() {
                // The listener may be unset. finishDetect(0) runs either way.
                if (FaceLivenessService.getCallback(FaceLivenessService$3.this.service) != null) {
                    FaceLivenessService.getCallback(FaceLivenessService$3.this.service).onSuccess();
                }
                FaceLivenessService.finishDetect(FaceLivenessService$3.this.service, 0);
            }
        });
    }
}
