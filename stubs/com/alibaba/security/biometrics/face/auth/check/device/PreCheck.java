// Stands for the liveness SDK's device pre-check before a liveness run.
package com.alibaba.security.biometrics.face.auth.check.device;

import android.os.Bundle;

public interface PreCheck {
    boolean check(Bundle params);

    int getFailReason();
}
