/*
 * Carries one frame's raw bytes, width, height and rotation angle so the service's checkFrame
 * bridge can run on another thread. The boolean that checkFrame returns is not used here.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 检测帧数据
 */
public class FaceLivenessService$12
        implements Runnable {
    public final FaceLivenessService service;
    public final byte[] data;
    public final int width;
    public final int height;
    public final int angle;

    /**
     * The byte array is stored by reference and not copied, so the buffer must stay unchanged
     * until run executes.
     */
    public FaceLivenessService$12(FaceLivenessService service, byte[] data, int width, int height, int angle) {
        this.service = service;
        this.data = data;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    @Override
    public void run() {
        try {
            FaceLivenessService.checkFrame(service, data, width, height, angle);
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessService", e);
        }
    }
}
