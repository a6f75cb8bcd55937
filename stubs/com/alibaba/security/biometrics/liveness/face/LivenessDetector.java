// Stands for the liveness SDK's detector base: the detect types, the listener a detector reports to
// (its answers per frame: prompts, failure, success of a step, each frame) and the engine calls.
// The listener's short-named methods are the same interface as its engine-facing side knows it;
// all have empty defaults so each implementer takes only what it handles.
package com.alibaba.security.biometrics.liveness.face;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class LivenessDetector {

    public enum DetectType {
        NONE, AIMLESS, BLINK, BLINK_STILL, MOUTH, MOUTH_STILL, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT,
        YAW_STILL, POS_PITCH_UP, POS_PITCH_DOWN, PITCH_STILL, DONE
    }

    public interface DetectListener {
        default void onMessage(int code, Bundle bundle) {
        }

        default void onFailed(int reason, Bundle bundle) {
        }

        default DetectType onDetectSuccess(FaceFrame frame, DetectType type) {
            return DetectType.DONE;
        }

        default void onFrameDetected(long timestamp, FaceFrame frame) {
        }

        default void onDetectStart(int code, Bundle data) {
        }

        default void onDetectProgress(int code, Bundle data) {
        }

        default void onDetectResult(int code, Bundle data) {
        }

        default void a(int code) {
        }

        default void b(int code) {
        }

        default void a(int code, Bundle bundle) {
        }

        default void b(int code, Bundle bundle) {
        }

        default void c(int code, Bundle bundle) {
        }

        default DetectType a(FaceFrame frame, DetectType type) {
            return onDetectSuccess(frame, type);
        }

        default void a(long timestamp, FaceFrame frame) {
            onFrameDetected(timestamp, frame);
        }
    }

    protected DetectConfig detectConfig;
    protected DetectListener detectListener;

    public LivenessDetector(DetectConfig detectConfig) {
        this.detectConfig = detectConfig;
    }

    public DetectConfig getDetectConfig() {
        return detectConfig;
    }

    public void setDetectListener(DetectListener listener) {
        this.detectListener = listener;
    }

    public abstract boolean init(Context context, Bundle bundle);

    public abstract void release();

    public abstract void startReflectDetect(int reflectStep);

    public abstract boolean doDetect(byte[] previewImage, int previewRotate, int previewWidth, int previewHeight,
                                     Bundle bundle);

    public abstract Bundle doDetectContinue(byte[] previewImage, int previewRotate, int previewWidth,
                                            int previewHeight, Bundle detectParams);

    public abstract void reset();

    public abstract boolean isEnable();

    public abstract void changeDetectType(DetectType detectType);

    public abstract DetectType getCurrentDetectType();

    public abstract float[] getOriginImageLandmarks();

    public abstract float[] getQualityImageLandmarks();

    public abstract String getLog();

    public abstract String getVersion();

    public abstract ArrayList<FaceFrame> getValidFrame();

    public abstract byte[] getGlobalImage();

    public abstract byte[] getLocalImage();

    public abstract Rect getImageFaceSize();

    public abstract byte[] getQualityImage();

    public abstract byte[] getOriginImage();
}
