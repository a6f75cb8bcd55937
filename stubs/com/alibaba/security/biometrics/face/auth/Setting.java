// Stands for the liveness SDK's settings.
package com.alibaba.security.biometrics.face.auth;

public class Setting {
    public static boolean DEBUG = false;
    public static final int DEFAULT_TIMEOUT = 20000;
}
