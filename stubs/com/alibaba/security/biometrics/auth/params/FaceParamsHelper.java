// Stands for the liveness SDK's parameter bundle helper (defaults, reading a caller's bundle).
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.Setting;

public class FaceParamsHelper {
    private Bundle params = new Bundle();

    public static FaceParamsHelper explain(Bundle bundle) {
        FaceParamsHelper helper = new FaceParamsHelper();
        helper.initDefault();
        if (bundle != null) {
            helper.params.putAll(bundle);
        }
        return helper;
    }

    public void initDefault() {
        params.putInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT);
        params.putInt("KEY_ACTION_COUNT", 1);
        params.putBoolean("K_DETECT_WRONG_ACTION", true);
        params.putBoolean("K_FACEDETECT_ONLY", false);
    }

    public Bundle getParams() {
        return params;
    }

    public Bundle buildParams() {
        return new Bundle(params);
    }
}
