// Stands for the liveness SDK's face state listener.
package com.alibaba.security.biometrics.face.auth.callback.listener;

import android.os.Bundle;

public interface FaceStateListener {
    void onFaceState(int state, Bundle extra);
}
