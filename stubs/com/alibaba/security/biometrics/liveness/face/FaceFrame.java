// Stands for the liveness SDK's analysed camera frame: the image and its detection info.
package com.alibaba.security.biometrics.liveness.face;

public abstract class FaceFrame {
    public abstract DetectInfo getDetectInfo();

    public abstract byte[] getImageData();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract int getImageAngle();
}
