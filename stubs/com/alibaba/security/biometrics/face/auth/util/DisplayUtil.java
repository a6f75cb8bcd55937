// Stands for the liveness SDK's display helper: keeps the back-camera configuration.
package com.alibaba.security.biometrics.face.auth.util;

public class DisplayUtil {
    private static String backCameraConfig;

    public static void setBackCameraConfig(String config) {
        backCameraConfig = config;
    }

    public static String getBackCameraConfig() {
        return backCameraConfig;
    }
}
