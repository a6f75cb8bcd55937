// Stands for the liveness SDK's default pre-check: a camera must be there (reason 170 otherwise).
package com.alibaba.security.biometrics.face.auth.check.device;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.util.HardwareSupport;

public class DefaultPreCheck implements PreCheck {
    private int failReason;

    public DefaultPreCheck(Context context) {
    }

    @Override
    public boolean check(Bundle params) {
        if (!HardwareSupport.isSupported()) {
            failReason = 170;
            return false;
        }
        return true;
    }

    @Override
    public int getFailReason() {
        return failReason;
    }
}
