// Stands for the liveness SDK's completion callback.
package com.alibaba.security.biometrics.face.auth.callback.listener;

public interface FaceLivenessCallback {
    void onComplete();
}
