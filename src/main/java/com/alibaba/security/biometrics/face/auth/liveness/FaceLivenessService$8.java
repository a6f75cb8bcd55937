/*
 * Starts the next action later. It calls startAction with the stored type only when that type is
 * not DONE and the shared detect state still reports running.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 检测未结束时开始下一个动作
 */
public class FaceLivenessService$8
        implements Runnable {
    public final FaceLivenessService service;
    public final LivenessDetector.DetectType type;

    public FaceLivenessService$8(FaceLivenessService service, LivenessDetector.DetectType type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void run() {
        // Both conditions are checked when the task runs, not when it is created, so an action
        // queued before detection stopped is dropped.
        if (type != LivenessDetector.DetectType.DONE && FaceContext.getInstance().getDetectState().isRunning()) {
            FaceLivenessService.startAction(service, type);
        }
    }
}
