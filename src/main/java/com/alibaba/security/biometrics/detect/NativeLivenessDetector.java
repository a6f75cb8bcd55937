/*
 * Wraps a native liveness library. The static block loads it, most detector operations are native
 * methods, and handleResult turns one LivenessResult and its preview frame into listener callbacks
 * and cached outputs. handleResult advances a reflect stage held in reflectCmd. It sends action
 * progress (message 2002), failure, success or prompt messages to detectListener. Every non-null
 * result also goes to onFrameDetected. On success it caches the images, landmarks, face rectangle
 * and two valid frames in fields, and it may switch the detection type based on the listener's
 * answer.
 */
package com.alibaba.security.biometrics.detect;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;
import com.alibaba.security.facelivenessjni.LivenessResult;

import java.util.ArrayList;

public class NativeLivenessDetector extends LivenessDetector {
    static {
        // If the library cannot be loaded, the class fails to initialize, so no native method
        // below can be reached without it.
        System.loadLibrary("FaceLivenessSDK-release_alijtca_plus");

    }

    /**
     * Reflect stage read by handleResult: -1 leaves the reflect branches inactive, 0 moves to 1 on
     * the next result, and 1 moves to 2 when the reflect check ends.
     */
    private int reflectCmd;
    private int reflectStep;
    public Context appContext;

    private String eventName;
    private boolean enabled;
    private boolean logEnabled;
    private boolean debugEnabled;
    public Bundle detectParams;
    private int totalFrames;
    private int validFrameCount;
    private int actionCount;

    private DetectType detectType;
    private byte[] globalImage;
    private byte[] localImage;
    private float[] originLandmarks;
    private ArrayList<FaceFrame> validFrames;
    private byte[] qualityImage;
    private float[] qualityLandmarks;
    private Rect faceRect;
    private byte[] originImage;

    private byte[] debugImage;
    private DetectSession detectSession;


    /**
     * Counters start at zero and reflectCmd at -1, so the reflect handling in handleResult stays
     * off until reflectCmd is set to 0 or higher.
     */
    public NativeLivenessDetector(DetectConfig detectConfig) {
        super(detectConfig);
        this.totalFrames = 0;
        this.validFrameCount = 0;
        this.actionCount = 0;
        this.reflectCmd = -1;

    }

    /**
     * The method bodies marked native are implemented in the library loaded by the static block.
     */
    @Override
    public native boolean init(Context context, Bundle bundle);

    private native void a(int rangeStart, int rangeEnd);

    @Override
    public native void release();

    @Override
    public native void startReflectDetect(int reflectStep);

    @Override
    public native boolean doDetect(byte[] previewImage, int previewRotate, int previewWidth, int previewHeight,
                                   Bundle bundle);

    @Override
    public native Bundle doDetectContinue(byte[] previewImage, int previewRotate, int previewWidth, int previewHeight,
                                          Bundle detectParams);

    @Override
    public native void reset();

    @Override
    public native boolean isEnable();

    @Override
    public native void changeDetectType(DetectType detectType);

    @Override
    public native DetectType getCurrentDetectType();

    @Override
    public native float[] getOriginImageLandmarks();

    @Override
    public native float[] getQualityImageLandmarks();

    @Override
    public native String getLog();

    @Override
    public native String getVersion();

    @Override
    public native ArrayList<FaceFrame> getValidFrame();

    @Override
    public native byte[] getGlobalImage();

    @Override
    public native byte[] getLocalImage();

    @Override
    public native Rect getImageFaceSize();

    @Override
    public native byte[] getQualityImage();

    @Override
    public native byte[] getOriginImage();

    private native int a(LivenessResult.FailReason failReason);

    private native int a(LivenessResult.PromptMessage promptMessage);

    private native LivenessResult.DetectType a(DetectType detectType);

    private native void a(LivenessResult livenessResult, byte[] previewData, int rotateDegree, int previewWidth, int
            previewHeight);

    /**
     * Returns false only for a null result. Every other result is handled and yields true,
     * whatever its detect state.
     */
    private boolean handleResult(byte[] previewData, int previewOrientation, int previewWidth, int previewHeight,
                                 LivenessResult livenessResult) {
        LogUtil.debug("FaceLivenessDetector", "[handleResult] start ...");
        if (livenessResult == null) {
            return false;
        }
        // Runs only when Setting.DEBUG is on and the reflect stage is active, and it receives the
        // raw frame with its rotation and size.
        if (Setting.DEBUG && this.reflectCmd >= 0) {
            a(livenessResult, previewData, previewOrientation, previewWidth, previewHeight);
        }
        if (this.reflectCmd >= 0) {
            LogUtil.debug("FaceLivenessDetector", "... livenesssdk return  livenessResult.reflectResult=" + livenessResult
                    .reflectResult + ", reflectFrames=" + livenessResult
                    .reflectFrames +
                    ", reflectBrightnessResult=" + livenessResult
                    .reflectBrightnessResult + ", reflectEyeResult=" + livenessResult
                    .reflectEyeResult + ", reflectLeftEyeResult=" + livenessResult
                    .reflectLeftEyeResult + ", reflectRightEyeResult=" + livenessResult
                    .reflectRightEyeResult);
        }

        // The 1-to-2 check comes before the 0-to-1 check, so a result that finds the stage at 0
        // can only reach 1. Example: stage 0 becomes 1 on one frame; on a later frame with
        // reflectFrames=5, or with reflectResult=0, it becomes 2.
        if (this.reflectCmd == 1 && (livenessResult.reflectResult == 0 || livenessResult.reflectFrames >= 5)) {
            LogUtil.debug("FaceLivenessDetector", "... reflectCmd = 2");
            this.reflectCmd = 2;
        }

        if (this.reflectCmd == 0) {
            LogUtil.debug("FaceLivenessDetector", "... reflectCmd = 1");
            this.reflectCmd = 1;
        }

        // The frame wrapper is built for every non-null result and is shared by the progress,
        // success and per-frame callbacks below.
        FaceFrame faceframe = new FaceFrameImpl(livenessResult, previewData, previewOrientation, previewWidth,
                previewHeight);

        // Progress message 2002 is sent only for the eight yaw, pitch, mouth and blink types, in
        // either the SUC or DETECTING state, and only when the action range is non-negative.
        if ((livenessResult.detectState() == LivenessResult.DetectState.DETECT_STATE_SUC || livenessResult.detectState() ==
                LivenessResult.DetectState.DETECT_STATE_DETECTING) && this.detectListener != null && (livenessResult
                .detectType()
                == LivenessResult.DetectType.DETECT_TYPE_YAW || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_YAW_STILL || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_PITCH || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_PITCH_STILL || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_MOUTH || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_MOUTH_STILL || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_BLINK || livenessResult
                .detectType() == LivenessResult.DetectType.DETECT_TYPE_BLINK_STILL) && faceframe
                .getDetectInfo().getActionRange() >= 0) {
            Bundle bundle = new Bundle();
            // A finished action always reports range 3; otherwise the frame's own range is sent.
            // Example: DETECTING with range 1 sends 1, while SUC sends 3 regardless.
            bundle.putInt("range", livenessResult
                    .detectState() == LivenessResult.DetectState.DETECT_STATE_SUC ? 3 : faceframe.getDetectInfo()
                    .getActionRange());
            bundle.putInt("position", faceframe.getDetectInfo().getActionPosition());
            this.detectListener.onMessage(2002, bundle);
        }

        if (livenessResult.detectState() == LivenessResult.DetectState.DETECT_STATE_FAIL) {
            if (this.detectListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("alg_m", livenessResult.algMessage);
                // A missing fail reason is reported as -101 so that alg_fr is always present.
                bundle.putInt("alg_fr", (livenessResult
                        .failReason() == null) ? -101 : livenessResult.failReason().getReasonCode());
                bundle.putInt("ec", livenessResult.errorCode);
                bundle.putInt("etcc", livenessResult.etcc);
                bundle.putInt("ecpc", livenessResult.ecpc);
                bundle.putString("ecResult", livenessResult.ecResult);
                // The int returned by a for the fail reason is the code handed to onFailed, while
                // the bundle keeps the library's own reason code.
                int failReaseon = a(livenessResult.failReason());
                LogUtil.debug("FaceLivenessDetector", "... FaceLivenessDetector transferFailReason failReaseon=" + failReaseon + "(" + livenessResult
                        .failReason() + "), livenessResult=" + livenessResult);
                this.detectListener.onFailed(failReaseon, bundle);
            }
        } else if (livenessResult.detectState() == LivenessResult.DetectState.DETECT_STATE_SUC) {
            LogUtil.debug("FaceLivenessDetector", "... FaceLivenessDetector tLivenessResult.DetectState" +
                    ".DETECT_STATE_SUC, livenessResult=" + livenessResult);
            // Success caches the result's images and landmarks in fields, replacing the values
            // from any earlier success.
            this.globalImage = livenessResult.globalImage;
            this.originLandmarks = livenessResult.originImageLandmarks;
            this.localImage = livenessResult.localImage;
            this.originImage = livenessResult.originImage;
            this.qualityImage = livenessResult.qualityImage;
            this.qualityLandmarks = livenessResult.qualityImageLandmarks;
            // The face rectangle is a square built from the top-left corner and faceSize. Example:
            // left 100, top 50, size 200 gives Rect(100, 50, 300, 250).
            this.faceRect = new Rect(livenessResult.faceLeft, livenessResult.faceTop, livenessResult.faceLeft + livenessResult.faceSize,
                    livenessResult.faceTop + livenessResult.faceSize);
            // A new list replaces the old one on each success. It is filled from frameImages[0]
            // and [1], so a successful result must carry at least two frame images of the shared
            // frameWidth by frameHeight size.
            this.validFrames = new ArrayList();
            FaceFrameData frameData = new FaceFrameData(livenessResult.frameImages[0], livenessResult.frameWidth, livenessResult
                    .frameHeight, 0, 1);
            this.validFrames.add(frameData);
            frameData = new FaceFrameData(livenessResult.frameImages[1], livenessResult.frameWidth, livenessResult
                    .frameHeight, 0, 1);
            this.validFrames.add(frameData);
            if (this.detectListener != null) {
                // The listener returns the next detection type. DONE and NONE leave the type
                // unchanged, and any other value switches the detector to it.
                DetectType newType = this.detectListener.onDetectSuccess(faceframe, this.detectType);
                if (newType != DetectType.DONE && newType != DetectType.NONE) {
                    changeDetectType(newType);
                }
            }
        } else if (livenessResult.detectState() == LivenessResult.DetectState.DETECT_STATE_DETECTING) {
            // While detecting, an empty prompt sends nothing. Otherwise the bundle carries the
            // library's message code, and the message id is the value a returns for that prompt.
            if (this.detectListener != null && !LivenessResult.PromptMessage.PROMPT_EMPTY
                    .equals(livenessResult.promptMessage())) {
                LogUtil.debug("FaceLivenessDetector", "... FaceLivenessDetector handleResult livenessResult.promptMessage()=" + livenessResult
                        .promptMessage());
                Bundle bundle = new Bundle();
                bundle.putInt("prompt_msg", livenessResult.promptMessage().getMessageCode());
                this.detectListener.onMessage(a(livenessResult.promptMessage()), bundle);
            }
        }
        if (this.detectListener != null) {
            // Every non-null result reaches onFrameDetected, whatever its state and after any
            // other callback above.
            this.detectListener.onFrameDetected(10L, faceframe);
        }
        return true;
    }
}
