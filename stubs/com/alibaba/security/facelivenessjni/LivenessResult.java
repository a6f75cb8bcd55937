// Stands for the native liveness library's (FaceLivenessSDK) answer for one frame: detection state,
// step type, fail reason or prompt, action amplitude, and on success the images and face position.
package com.alibaba.security.facelivenessjni;

public class LivenessResult {

    public enum DetectState {
        DETECT_STATE_DETECTING, DETECT_STATE_SUC, DETECT_STATE_FAIL
    }

    public enum DetectType {
        DETECT_TYPE_NONE, DETECT_TYPE_AIMLESS, DETECT_TYPE_BLINK, DETECT_TYPE_BLINK_STILL, DETECT_TYPE_MOUTH,
        DETECT_TYPE_MOUTH_STILL, DETECT_TYPE_YAW, DETECT_TYPE_YAW_STILL, DETECT_TYPE_PITCH, DETECT_TYPE_PITCH_STILL
    }

    public enum FailReason {
        FAIL_INVALID_FRAME(1), FAIL_NO_FACE(2), FAIL_TOO_DARK(3), FAIL_TOO_BRIGHT(4), FAIL_NO_ACTION(5);

        private final int code;

        FailReason(int code) {
            this.code = code;
        }

        public int getReasonCode() {
            return code;
        }
    }

    public enum PromptMessage {
        PROMPT_EMPTY(0), PROMPT_NO_FACE(1), PROMPT_TOO_DARK(2), PROMPT_TOO_BRIGHT(3), PROMPT_NO_ACTION(4);

        private final int code;

        PromptMessage(int code) {
            this.code = code;
        }

        public int getMessageCode() {
            return code;
        }
    }

    DetectState state = DetectState.DETECT_STATE_DETECTING;
    DetectType type = DetectType.DETECT_TYPE_AIMLESS;
    FailReason fail;
    PromptMessage prompt = PromptMessage.PROMPT_EMPTY;

    public int actionRange = -1;
    public int actionPosition;
    public int reflectResult = -1;
    public int reflectFrames;
    public int reflectBrightnessResult;
    public int reflectEyeResult;
    public int reflectLeftEyeResult;
    public int reflectRightEyeResult;
    public String algMessage;
    public int errorCode;
    public int etcc;
    public int ecpc;
    public String ecResult;
    public byte[] globalImage;
    public float[] originImageLandmarks;
    public byte[] localImage;
    public byte[] originImage;
    public byte[] qualityImage;
    public float[] qualityImageLandmarks;
    public int faceLeft;
    public int faceTop;
    public int faceSize;
    public byte[][] frameImages;
    public int frameWidth;
    public int frameHeight;

    public DetectState detectState() {
        return state;
    }

    public DetectType detectType() {
        return type;
    }

    public FailReason failReason() {
        return fail;
    }

    public PromptMessage promptMessage() {
        return prompt;
    }

    @Override
    public String toString() {
        return "LivenessResult{" + state + ", " + type + ", fail=" + fail + ", prompt=" + prompt + ", range="
                + actionRange + "}";
    }
}
