// Stands for the liveness SDK's session context: process() runs a face liveness request through the
// SDK's processor chain (the liveness activity, else the detector-only processor) and reports to
// the caller's AuthCallback. restart/end reach the running liveness activity; a restart after it
// closed starts the request again.
package com.alibaba.security.biometrics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.auth.processor.FaceLivenessProcessor;
import com.alibaba.security.biometrics.auth.processor.FaceLivenessProcessor2;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;

public class AuthContext {

    public static final String VERSION = "2.4.0.6";

    public enum AuthType {
        BIO_FACE
    }

    public enum AuthState {
        INIT, PROCESSING, FINISHED
    }

    public interface AuthCallback {
        void doRecord(Bundle recordData);

        void onMessage(AuthContext authContext, String message, Bundle extra);

        void onFinish(Bundle extra);

        int onBeforeRetry(AuthContext authContext, Bundle resultData);

        void onError(AuthContext authContext, int errorCode, Bundle resultData);

        void onRecordVideo(AuthContext authContext, String videoPath, boolean isSuccessVideo);

        void onSuccess(AuthContext authContext, Bundle resultData);
    }

    private final Context context;
    private AuthType authType;
    private Bundle authParams;
    private AuthCallback authCallback;
    private AuthState authState = AuthState.INIT;
    private AuthProcessor actualProcessor;
    private IFaceRecognizer faceRecognizer;
    private FaceLivenessActivity activity;

    public AuthContext(Context context) {
        this.context = context;
    }

    public static String getVersion() {
        return VERSION;
    }

    public Context getContext() {
        return context;
    }

    /** Starts an activity of the session from the caller's context. */
    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    public AuthType getAuthType() {
        return authType;
    }

    public Bundle getAuthParams() {
        return authParams;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    public void setActualProcessor(AuthProcessor processor) {
        this.actualProcessor = processor;
    }

    public void setFaceRecognizer(IFaceRecognizer faceRecognizer) {
        this.faceRecognizer = faceRecognizer;
    }

    public IFaceRecognizer getFaceRecognizer() {
        return faceRecognizer;
    }

    /** Runs the request; false (and onError -1) when no processor takes it. */
    public boolean process(AuthType type, Bundle params, AuthCallback callback) {
        this.authType = type;
        this.authParams = params;
        this.authCallback = callback;
        return run();
    }

    private boolean run() {
        AuthProcessor chain = new FaceLivenessProcessor2();
        chain.setNext(new FaceLivenessProcessor());
        boolean processed = chain.process(this);
        if (!processed && authCallback != null) {
            authCallback.onError(this, -1, new Bundle());
        }
        return processed;
    }

    /** The liveness activity of this session registers itself while it runs. */
    public synchronized void attach(FaceLivenessActivity activity) {
        this.activity = activity;
    }

    public synchronized void detach(FaceLivenessActivity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void restartLivenessDetect(Bundle extra) {
        FaceLivenessActivity running;
        synchronized (this) {
            running = activity;
        }
        if (running != null && !running.isFinishing()) {
            running.restartDetect(extra);
        } else {
            run();
        }
    }

    public void endLivenessDetect(int code, Bundle extra) {
        FaceLivenessActivity running;
        synchronized (this) {
            running = activity;
        }
        authState = AuthState.FINISHED;
        if (running != null) {
            running.endDetect(code);
        }
        if (actualProcessor != null) {
            actualProcessor.dismiss();
        }
    }
}
