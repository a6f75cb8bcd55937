/*
 * Provides face detection in detection-only mode. accepts selects face authentications that set
 * K_FACEDETECT_ONLY. createDetector builds one native liveness detector with a fixed configuration
 * and reuses it on later calls. The listener methods are empty, so detection events are not acted
 * on here.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.detect.NativeLivenessDetector;
import com.alibaba.security.biometrics.face.FaceProcessor;
import com.alibaba.security.biometrics.face.auth.util.HardwareSupport;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 人脸活体检测流程处理器
 */
public class FaceLivenessProcessor extends FaceProcessor implements LivenessDetector.DetectListener {

    public LivenessDetector detector;

    @Override
    public boolean accepts(AuthContext ctx) {
        // getBoolean defaults to false, so a context without K_FACEDETECT_ONLY is rejected.
        return ctx != null && ctx.getAuthParams() != null && ctx.getAuthType() == AuthContext.AuthType.BIO_FACE &&
               ctx.getAuthParams().getBoolean("K_FACEDETECT_ONLY");
    }

    @Override
    public LivenessDetector createDetector(AuthContext authCtx) {

        // 不支持时不创建检测器
        if (!HardwareSupport.isSupported()) {
            return null;
        }
        // The detector is built once and cached, so later calls return the same instance without
        // initializing it again.
        if (detector == null) {
            DetectConfig detectConfig = new DetectConfig();
            detectConfig.setMinFaceSize(100);
            detectConfig.setTimeout(60000);
            detector = new NativeLivenessDetector(detectConfig);
            detector.setDetectListener(this);
            Bundle initParams = new Bundle();
            initParams.putFloat("validRegionTop", 0.15f);
            initParams.putFloat("validRegionBottom", 0.85f);
            // init is tried twice. If both attempts fail, the cache is cleared before throwing, so
            // the next call starts over from scratch.
            boolean isSuccess = detector.init(authCtx.getContext(), initParams);
            if (!isSuccess) {
                isSuccess = detector.init(authCtx.getContext(), initParams);
            }
            if (!isSuccess) {
                detector = null;
                throw new RuntimeException("Unable to init " + "FaceLivenessDetector");
            }
            // A new detector is reset, then switched to AIMLESS detection before first use.
            detector.reset();
            detector.changeDetectType(LivenessDetector.DetectType.AIMLESS);
        }
        return detector;
    }

    @Override
    public void onDetectStart(int code, Bundle data) {
    }

    @Override
    public void onDetectProgress(int code, Bundle data) {
    }

    @Override
    public void onDetectResult(int code, Bundle data) {
    }
}
