/*
 * Runs on completion and saves the recording from a successful run. It moves the service's
 * recorded video to a path built from "videoS", stores that path as the success video in the
 * shared liveness result, and sends a type-5 callback bundle with isSuccessful true. It then hands
 * control to the wrapped callback. It follows the same steps as the failure-video callback but
 * writes the success fields.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;
import com.alibaba.security.biometrics.face.auth.util.FileUtil;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 保存成功Video
 */
public class FaceLivenessService$9
        implements FaceLivenessCallback {
    public final FaceLivenessService service;
    public final FaceLivenessCallback callback;

    public FaceLivenessService$9(FaceLivenessService service, FaceLivenessCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        try {
            // Without a recorded path there is nothing to rename, and getVideoS keeps whatever
            // value it already had.
            if (FaceLivenessService.getRecordedVideoPath(service) != null) {
                String videoPath = FaceLivenessService.buildPath(service, "videoS");
                FileUtil.renameTo(FaceLivenessService.getRecordedVideoPath(service), videoPath);
                FaceContext.getInstance().getLivenessResult().setVideoS(videoPath);
                LogUtil.debug("FaceLivenessService", "[saveSuccessVideo] videoPath=" + videoPath);
            }
            // The report needs both a recording and a stored success-video path. The "filepath"
            // value is read back from the result, not taken from the local variable.
            if (FaceLivenessService.getRecordedVideoPath(service) != null
                    && FaceContext.getInstance().getLivenessResult().getVideoS() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("K_CALLBACK_TYPE", 5);
                bundle.putString("filepath", FaceContext.getInstance().getLivenessResult().getVideoS());
                bundle.putBoolean("isSuccessful", true);
                FaceLivenessService.sendCallback(service, bundle);
            }
            // The chained callback is optional and runs only after the report has been sent.
            if (callback != null) {
                callback.onComplete();
            }
            LogUtil.debug("FaceLivenessService", "[saveSuccessVideo] ... end");
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessService", e);
            ErrorReporter.getInstance().reportError(e);
        }
    }
}
