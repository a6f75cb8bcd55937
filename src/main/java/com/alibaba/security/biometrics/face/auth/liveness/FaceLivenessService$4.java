/*
 * A Runnable that forwards one queued frame to processFrame. It does so only while the shared
 * detect status is 5 and the frame's bytes, size and angle pass checkFrame; otherwise the frame is
 * dropped.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 发送帧给SDK检测
 */
public class FaceLivenessService$4
        implements Runnable {
    public final FaceLivenessService service;
    public final FaceFrame frame;

    public FaceLivenessService$4(FaceLivenessService service, FaceFrame frame) {
        this.service = service;
        this.frame = frame;
    }

    @Override
    public void run() {
        try {
            // Because && short-circuits, checkFrame is never called when the status is anything
            // other than 5.
            if (FaceContext.getInstance().getDetectState().getStatus() == 5 && FaceLivenessService.checkFrame(service,
                    frame.getImageData(), frame.getImageWidth(), frame.getImageHeight(), frame.getImageAngle())) {
                FaceLivenessService.processFrame(service, frame);
            }
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessService", e);
        }
    }
}
