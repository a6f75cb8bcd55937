// Stands for the liveness SDK's state of the running liveness session (screen, result, retries).
package com.alibaba.security.biometrics.face.auth;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

import java.util.ArrayList;
import java.util.List;

public class FaceContext {
    private static final FaceContext INSTANCE = new FaceContext();

    private int screenWidth;
    private int screenHeight;
    private Bundle resultExtras;
    private int retryTimes;
    private LivenessResult livenessResult;
    private ActionResult actionResult;
    private final RecordManager recordManager = new RecordManager();
    private final DetectState detectState = new DetectState();
    private boolean ready;

    public static FaceContext getInstance() {
        return INSTANCE;
    }

    public static class RecordManager {
        private final List<Integer> records = new ArrayList<Integer>();

        public synchronized void record(int code) {
            records.add(code);
        }
    }

    public static class DetectState {
        private LivenessDetector.DetectType detectType = LivenessDetector.DetectType.AIMLESS;
        private int status;
        private boolean running;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public LivenessDetector.DetectType getDetectType() {
            return detectType;
        }

        public void setDetectType(LivenessDetector.DetectType detectType) {
            this.detectType = detectType;
        }
    }

    public void setScreenWidth(int w) {
        screenWidth = w;
    }

    public void setScreenHeight(int h) {
        screenHeight = h;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public Bundle getResultExtras() {
        return resultExtras;
    }

    public void setResultExtras(Bundle extras) {
        resultExtras = extras;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public LivenessResult getLivenessResult() {
        return livenessResult;
    }

    public void setLivenessResult(LivenessResult result) {
        livenessResult = result;
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setActionResult(ActionResult result) {
        actionResult = result;
    }

    public RecordManager getRecordManager() {
        return recordManager;
    }

    public DetectState getDetectState() {
        return detectState;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
