/*
 * Polls the FaceContext singleton every 100 ms, up to 50 times, and calls onContextReady only if
 * the context is ready afterward. It blocks its own thread while it waits.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 最多等待5秒直到上下文就绪后继续
 */
public class FaceLivenessService$7
        implements Runnable {
    public final FaceLivenessService service;

    public FaceLivenessService$7(FaceLivenessService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int i = 0;
        try {
            // Fifty rounds of 100 ms bound the wait to about 5 seconds.
            for (; i < 50 && !FaceContext.getInstance().isReady(); i++) {
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            LogUtil.error("FaceLivenessService", e);
        }
        // If the context is still not ready, nothing else happens and no error is reported.
        if (FaceContext.getInstance().isReady()) {
            FaceLivenessService.onContextReady(service);
        }
    }
}
