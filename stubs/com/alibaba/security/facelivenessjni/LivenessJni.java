// Stands for the native face liveness library (FaceLivenessSDK, a native engine that can't be had
// here). Plain stand-in that answers from the camera frames (NV21) it is given:
// - the face area (the frame's middle half) must be lit within the configured brightness range and
//   show some structure; frames that fail this are prompted on, and a run of them
//   (notFaceThreshold x 10 frames) fails the detection with that reason; a frame that is not NV21
//   of the stated size fails at once;
// - the stare step (AIMLESS) succeeds after 5 usable frames;
// - an action step succeeds after 3 frames that moved against the frame before (mean change of the
//   face area above 4 levels), amplitude 0..3 reported on the way; 90 frames without it fail.
// On success the answer carries JPEG images (whole frame, face area), the face square and frames.
package com.alibaba.security.facelivenessjni;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class LivenessJni {

    public static final String VERSION = "FaceLivenessSDK-2.4.0";

    /** The version tag sent with the client info: library version and the token it was asked for. */
    public static byte[] getVersionTag(String verifyToken) {
        return (VERSION + ";" + Base64.encodeToString(String.valueOf(verifyToken).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8);
    }

    /** The library's codes for the SDK: failures and prompts (the liveness UI's hint codes). */
    public static int sdkCode(LivenessResult.FailReason reason) {
        if (reason == null) {
            return 1009;
        }
        switch (reason) {
            case FAIL_TOO_DARK:
                return 1001;
            case FAIL_TOO_BRIGHT:
                return 1060;
            case FAIL_NO_FACE:
                return 1002;
            case FAIL_NO_ACTION:
                return 1006;
            default:
                return 1009;
        }
    }

    public static int sdkCode(LivenessResult.PromptMessage prompt) {
        switch (prompt) {
            case PROMPT_TOO_DARK:
                return 1001;
            case PROMPT_TOO_BRIGHT:
                return 1060;
            case PROMPT_NO_FACE:
                return 1002;
            case PROMPT_NO_ACTION:
                return 1006;
            default:
                return 0;
        }
    }

    /** One detection session (the native handle). */
    public static final class Session {
        private final int minBrightness;
        private final int maxBrightness;
        private final int badFrameLimit;
        private LivenessResult.DetectType type = LivenessResult.DetectType.DETECT_TYPE_AIMLESS;
        private int badFrames;
        private int goodFrames;
        private int actionFrames;
        private int motionFrames;
        private byte[] prevFace;
        private byte[] prevFrame;

        public Session(int minBrightness, int maxBrightness, int notFaceThreshold) {
            this.minBrightness = minBrightness;
            this.maxBrightness = maxBrightness;
            this.badFrameLimit = Math.max(1, notFaceThreshold) * 10;
        }

        public synchronized void setDetectType(LivenessResult.DetectType type) {
            this.type = type;
            goodFrames = 0;
            actionFrames = 0;
            motionFrames = 0;
        }

        public synchronized LivenessResult.DetectType getDetectType() {
            return type;
        }

        public synchronized void reset() {
            setDetectType(LivenessResult.DetectType.DETECT_TYPE_AIMLESS);
            badFrames = 0;
            prevFace = null;
            prevFrame = null;
        }

        public synchronized LivenessResult detect(byte[] nv21, int rotation, int w, int h) {
            LivenessResult r = new LivenessResult();
            r.type = type;
            if (nv21 == null || w <= 0 || h <= 0 || nv21.length < w * h * 3 / 2) {
                return fail(r, LivenessResult.FailReason.FAIL_INVALID_FRAME);
            }
            int x0 = w / 4, y0 = h / 4, fw = w / 2, fh = h / 2;
            byte[] face = new byte[fw * fh];
            long sum = 0;
            for (int y = 0; y < fh; y++) {
                System.arraycopy(nv21, (y0 + y) * w + x0, face, y * fw, fw);
            }
            for (byte b : face) {
                sum += b & 0xff;
            }
            double mean = (double) sum / face.length;
            double var = 0;
            for (byte b : face) {
                double d = (b & 0xff) - mean;
                var += d * d;
            }
            double sd = Math.sqrt(var / face.length);
            LivenessResult.PromptMessage problem = null;
            LivenessResult.FailReason reason = null;
            if (mean < minBrightness) {
                problem = LivenessResult.PromptMessage.PROMPT_TOO_DARK;
                reason = LivenessResult.FailReason.FAIL_TOO_DARK;
            } else if (mean > maxBrightness) {
                problem = LivenessResult.PromptMessage.PROMPT_TOO_BRIGHT;
                reason = LivenessResult.FailReason.FAIL_TOO_BRIGHT;
            } else if (sd < 6) {
                problem = LivenessResult.PromptMessage.PROMPT_NO_FACE;
                reason = LivenessResult.FailReason.FAIL_NO_FACE;
            }
            if (problem != null) {
                goodFrames = 0;
                prevFace = null;
                if (++badFrames >= badFrameLimit) {
                    return fail(r, reason);
                }
                r.prompt = problem;
                return r;
            }
            badFrames = 0;
            double motion = 0;
            if (prevFace != null) {
                long diff = 0;
                for (int i = 0; i < face.length; i++) {
                    diff += Math.abs((face[i] & 0xff) - (prevFace[i] & 0xff));
                }
                motion = (double) diff / face.length;
            }
            byte[] previous = prevFrame == null ? nv21 : prevFrame;
            prevFace = face;
            prevFrame = nv21.clone();
            boolean done;
            if (type == LivenessResult.DetectType.DETECT_TYPE_AIMLESS || type == LivenessResult.DetectType.DETECT_TYPE_NONE) {
                done = ++goodFrames >= 5;
            } else {
                actionFrames++;
                if (motion > 4) {
                    motionFrames++;
                }
                r.actionRange = Math.min(3, motionFrames);
                r.actionPosition = 4;
                done = motionFrames >= 3;
                if (!done && actionFrames >= 90) {
                    return fail(r, LivenessResult.FailReason.FAIL_NO_ACTION);
                }
                if (!done && actionFrames > 45 && motionFrames == 0) {
                    r.prompt = LivenessResult.PromptMessage.PROMPT_NO_ACTION;
                }
            }
            if (done) {
                r.state = LivenessResult.DetectState.DETECT_STATE_SUC;
                r.originImage = nv21.clone();
                r.globalImage = jpeg(nv21, w, h, new Rect(0, 0, w, h));
                r.qualityImage = r.globalImage;
                r.localImage = jpeg(nv21, w, h, new Rect(x0 & ~1, y0 & ~1, (x0 + fw) & ~1, (y0 + fh) & ~1));
                int size = Math.min(fw, fh);
                r.faceLeft = (w - size) / 2;
                r.faceTop = (h - size) / 2;
                r.faceSize = size;
                r.originImageLandmarks = new float[]{r.faceLeft, r.faceTop, r.faceLeft + size, r.faceTop + size};
                r.qualityImageLandmarks = r.originImageLandmarks;
                r.frameImages = new byte[][]{nv21.clone(), previous};
                r.frameWidth = w;
                r.frameHeight = h;
            }
            return r;
        }

        private static LivenessResult fail(LivenessResult r, LivenessResult.FailReason reason) {
            r.state = LivenessResult.DetectState.DETECT_STATE_FAIL;
            r.fail = reason;
            r.errorCode = reason.getReasonCode();
            r.algMessage = reason.name();
            return r;
        }

        /** The area's luma as a grey JPEG. */
        private static byte[] jpeg(byte[] nv21, int w, int h, Rect area) {
            int aw = area.width(), ah = area.height();
            int[] pixels = new int[aw * ah];
            for (int y = 0; y < ah; y++) {
                for (int x = 0; x < aw; x++) {
                    int v = nv21[(area.top + y) * w + area.left + x] & 0xff;
                    pixels[y * aw + x] = 0xff000000 | (v << 16) | (v << 8) | v;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, aw, ah, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bitmap.recycle();
            return out.toByteArray();
        }
    }
}
