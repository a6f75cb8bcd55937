// Stands for the liveness SDK's frame built from the native library's answer for it.
package com.alibaba.security.biometrics.detect;

import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.facelivenessjni.LivenessResult;

public class FaceFrameImpl extends FaceFrame {
    private final DetectInfo detectInfo;
    private final byte[] data;
    private final int angle;
    private final int width;
    private final int height;

    public FaceFrameImpl(LivenessResult result, byte[] data, int angle, int width, int height) {
        this.detectInfo = new DetectInfo(result.actionRange, result.actionPosition);
        this.data = data;
        this.angle = angle;
        this.width = width;
        this.height = height;
    }

    @Override
    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    @Override
    public byte[] getImageData() {
        return data;
    }

    @Override
    public int getImageWidth() {
        return width;
    }

    @Override
    public int getImageHeight() {
        return height;
    }

    @Override
    public int getImageAngle() {
        return angle;
    }
}
