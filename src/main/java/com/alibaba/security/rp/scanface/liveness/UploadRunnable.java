/*
 * Carries a session context, the five image slots and the liveness result onto a new thread, where
 * run hands them to the controller's upload-and-report step, which can block for up to 15 seconds
 * waiting on uploads.
 */
package com.alibaba.security.rp.scanface.liveness;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;

public class UploadRunnable implements Runnable {
    public final LivenessController controller;
    public final AuthContext        context;
    public final String[]           imagePaths;
    public final LivenessResult     livenessResult;

    public UploadRunnable(final LivenessController controller,
                          final AuthContext authContext,
                          final String[] imagePaths,
                          final LivenessResult livenessResult) {
        this.controller = controller;
        this.context = authContext;
        this.imagePaths = imagePaths;
        this.livenessResult = livenessResult;
    }

    public void run() {
        LivenessController.forwardUploadAndReport(controller, context, imagePaths, livenessResult);
    }
}
