// Stands for the liveness SDK's factory of the native detector and the action strategy.
package com.alibaba.security.biometrics.face;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.detect.NativeLivenessDetector;
import com.alibaba.security.biometrics.face.auth.liveness.strategy.DetectStrategy;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

public class FaceDetectorFactory {

    public static LivenessDetector createDetector(FaceParamsHelper helper) {
        DetectConfig config = new DetectConfig();
        config.setTimeout(helper.getParams().getInt("K_TIMEOUT"));
        return new NativeLivenessDetector(config);
    }

    public static DetectStrategy createDetectStrategy(FaceParamsHelper helper) {
        return new DetectStrategy(helper.getParams());
    }
}
