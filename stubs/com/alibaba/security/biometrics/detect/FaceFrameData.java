// Stands for the liveness SDK's stored valid frame (image, size, angle, count).
package com.alibaba.security.biometrics.detect;

import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;

public class FaceFrameData extends FaceFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int angle;
    private final int count;

    public FaceFrameData(byte[] data, int width, int height, int angle, int count) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.count = count;
    }

    @Override
    public DetectInfo getDetectInfo() {
        return new DetectInfo(-1, 0);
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
