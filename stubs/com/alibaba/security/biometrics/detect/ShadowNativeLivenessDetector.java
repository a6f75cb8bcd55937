// Stands for the native face liveness library's JNI binding (FaceLivenessSDK, loaded by
// NativeLivenessDetector with System.loadLibrary; a native engine that can't be had on the JVM).
// A Robolectric shadow, named in src/test/resources/robolectric.properties: it binds the detector's
// native methods to the library's stand-in (com.alibaba.security.facelivenessjni.LivenessJni).
package com.alibaba.security.biometrics.detect;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.facelivenessjni.LivenessJni;
import com.alibaba.security.facelivenessjni.LivenessResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

/**
 * Binds NativeLivenessDetector's native methods to LivenessJni, as the library's JNI side does on a
 * device. The detector's own Java (handleResult) turns each answer into its listener's callbacks.
 */
@Implements(NativeLivenessDetector.class)
public class ShadowNativeLivenessDetector {

    @RealObject
    private NativeLivenessDetector real;
    private LivenessJni.Session session;
    private DetectType type = DetectType.NONE;

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary: the library is this binding.
    }

    @Implementation
    public boolean init(Context context, Bundle bundle) {
        DetectConfig config = real.getDetectConfig();
        session = new LivenessJni.Session(config.minBrightness, config.maxBrightness, config.notFaceThreshold);
        return true;
    }

    @Implementation
    public boolean doDetect(byte[] image, int rotate, int width, int height, Bundle bundle) {
        LivenessResult result = session.detect(image, rotate, width, height);
        return ReflectionHelpers.callInstanceMethod(NativeLivenessDetector.class, real, "handleResult",
                ClassParameter.from(byte[].class, image), ClassParameter.from(int.class, rotate),
                ClassParameter.from(int.class, width), ClassParameter.from(int.class, height),
                ClassParameter.from(LivenessResult.class, result));
    }

    @Implementation
    public Bundle doDetectContinue(byte[] image, int rotate, int width, int height, Bundle params) {
        doDetect(image, rotate, width, height, params);
        return params;
    }

    @Implementation
    public void reset() {
        session.reset();
        type = DetectType.AIMLESS;
    }

    @Implementation
    public void changeDetectType(DetectType detectType) {
        type = detectType;
        session.setDetectType(toNative(detectType));
    }

    @Implementation
    public DetectType getCurrentDetectType() {
        return type;
    }

    @Implementation
    public boolean isEnable() {
        return session != null;
    }

    @Implementation
    public void release() {
    }

    @Implementation
    public void startReflectDetect(int step) {
    }

    @Implementation
    public String getVersion() {
        return LivenessJni.VERSION;
    }

    @Implementation
    public String getLog() {
        return "";
    }

    @Implementation
    public byte[] getGlobalImage() {
        return ReflectionHelpers.getField(real, "globalImage");
    }

    @Implementation
    public byte[] getLocalImage() {
        return ReflectionHelpers.getField(real, "localImage");
    }

    @Implementation
    public byte[] getQualityImage() {
        return ReflectionHelpers.getField(real, "qualityImage");
    }

    @Implementation
    public byte[] getOriginImage() {
        return ReflectionHelpers.getField(real, "originImage");
    }

    @Implementation
    public float[] getOriginImageLandmarks() {
        return ReflectionHelpers.getField(real, "originLandmarks");
    }

    @Implementation
    public float[] getQualityImageLandmarks() {
        return ReflectionHelpers.getField(real, "qualityLandmarks");
    }

    @Implementation
    public Rect getImageFaceSize() {
        return ReflectionHelpers.getField(real, "faceRect");
    }

    @Implementation
    public ArrayList<FaceFrame> getValidFrame() {
        return ReflectionHelpers.getField(real, "validFrames");
    }

    @Implementation
    protected int a(LivenessResult.FailReason reason) {
        return LivenessJni.sdkCode(reason);
    }

    @Implementation
    protected int a(LivenessResult.PromptMessage prompt) {
        return LivenessJni.sdkCode(prompt);
    }

    @Implementation
    protected LivenessResult.DetectType a(DetectType detectType) {
        return toNative(detectType);
    }

    private static LivenessResult.DetectType toNative(DetectType t) {
        switch (t) {
            case BLINK:
                return LivenessResult.DetectType.DETECT_TYPE_BLINK;
            case BLINK_STILL:
                return LivenessResult.DetectType.DETECT_TYPE_BLINK_STILL;
            case MOUTH:
                return LivenessResult.DetectType.DETECT_TYPE_MOUTH;
            case MOUTH_STILL:
                return LivenessResult.DetectType.DETECT_TYPE_MOUTH_STILL;
            case POS_YAW:
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
                return LivenessResult.DetectType.DETECT_TYPE_YAW;
            case YAW_STILL:
                return LivenessResult.DetectType.DETECT_TYPE_YAW_STILL;
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
                return LivenessResult.DetectType.DETECT_TYPE_PITCH;
            case PITCH_STILL:
                return LivenessResult.DetectType.DETECT_TYPE_PITCH_STILL;
            case AIMLESS:
                return LivenessResult.DetectType.DETECT_TYPE_AIMLESS;
            default:
                return LivenessResult.DetectType.DETECT_TYPE_NONE;
        }
    }
}
