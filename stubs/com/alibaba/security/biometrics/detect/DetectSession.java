// Stands for the liveness SDK's detection session handle, held by the native detector; its state
// lives in the native library (LivenessJni.Session).
package com.alibaba.security.biometrics.detect;

public class DetectSession {
}
