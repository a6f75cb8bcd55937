// Stands for the liveness SDK's error tracking (its log service can't be had): writes to the
// Android log.
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;
import android.util.Log;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId, Bundle bundle) {
        Log.i("FaceError", eventId + " " + bundle);
    }

    public void reportError(Throwable t) {
        Log.e("FaceError", String.valueOf(t.getMessage()), t);
    }
}
