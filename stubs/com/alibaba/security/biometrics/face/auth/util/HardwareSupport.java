// Stands for the liveness SDK's device check: whether a (front) camera is there.
package com.alibaba.security.biometrics.face.auth.util;

import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;

public class HardwareSupport {
    public static boolean isSupported() {
        return CameraMgr.getInstance().isAvailable();
    }
}
