/*
 * Runs when an earlier step completes and saves the recording from a failed run. It moves the
 * service's recorded video to a path built from "videoF" and stores that path in the shared
 * liveness result. It then reports the file through the service's callback bundle with
 * isSuccessful false and finally hands control to the wrapped callback. All state it touches lives
 * in the service or the FaceContext singleton, not in this object.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;
import com.alibaba.security.biometrics.face.auth.util.FileUtil;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 保存失败Video
 */
public class FaceLivenessService$10
        implements FaceLivenessCallback {
    public final FaceLivenessService service;
    public final FaceLivenessCallback callback;

    public FaceLivenessService$10(FaceLivenessService service, FaceLivenessCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        try {
            // The recorded path is fetched through the static accessor on each check instead of
            // being held in a local, so both checks read the service's current field value.
            if (FaceLivenessService.getRecordedVideoPath(service) != null) {
                String videoPath = FaceLivenessService.buildPath(service, "videoF");
                FileUtil.renameTo(FaceLivenessService.getRecordedVideoPath(service), videoPath);
                FaceContext.getInstance().getLivenessResult().setVideoF(videoPath);
                LogUtil.debug("FaceLivenessService", "[saveFailureVideo] videoPath=" + videoPath);
            }
            // The report needs both a recording and a stored failure-video path. Type 5 with
            // isSuccessful false separates it from the success-video report, which sends true.
            if (FaceLivenessService.getRecordedVideoPath(service) != null
                    && FaceContext.getInstance().getLivenessResult().getVideoF() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("K_CALLBACK_TYPE", 5);
                bundle.putString("filepath", FaceContext.getInstance().getLivenessResult().getVideoF());
                bundle.putBoolean("isSuccessful", false);
                FaceLivenessService.sendCallback(service, bundle);
            }
            // The chained callback is optional and runs only after the report has been sent.
            if (callback != null) {
                callback.onComplete();
            }
            LogUtil.debug("FaceLivenessService", "[saveFailureVideo] ... end");
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessService", e);
            ErrorReporter.getInstance().reportError(e);
        }
    }
}
