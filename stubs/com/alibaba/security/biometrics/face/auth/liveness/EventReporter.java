// Stands for the liveness SDK's event tracking (its log service can't be had): writes the events
// to the Android log.
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private AuthContext authContext;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void bindContext(AuthContext authContext) {
        this.authContext = authContext;
    }

    public void report(String eventId, Bundle bundle) {
        Log.i("FaceEvent", eventId + " " + bundle);
    }
}
