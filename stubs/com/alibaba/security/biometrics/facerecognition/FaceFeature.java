// Stands for the face recognition engine's feature vector.
package com.alibaba.security.biometrics.facerecognition;

public class FaceFeature {
    private final byte[] feature;

    public FaceFeature(byte[] feature) {
        this.feature = feature;
    }

    public byte[] getFeature() {
        return feature;
    }
}
