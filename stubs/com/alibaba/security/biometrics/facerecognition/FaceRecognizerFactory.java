// Stands for the face recognition engine's factory. The engine (a native model) is not bundled with
// this app, so there is no recognizer: liveness then runs without local face comparison.
package com.alibaba.security.biometrics.facerecognition;

public class FaceRecognizerFactory {
    public static IFaceRecognizer getInstance() {
        return null;
    }
}
