// Stands for AliNN's network (a native engine running a model file). Plain stand-in: a model file
// must be there; inference answers from the input's luma, as the liveness model's three classes
// (live, spoof, unusable) summing to 1: an input too dark, too bright or flat is unusable, one
// with face-like contrast is live.
package com.taobao.android.alinnkit.core;

import android.content.Context;

import com.taobao.android.alinnkit.entity.AliNNOutBuffer;

import java.io.File;

public class AliNNNet {
    private final String modelPath;

    private AliNNNet(String modelPath) {
        this.modelPath = modelPath;
    }

    public static AliNNNet createAliNNNet(Context context, String modelPath, String authMessage) {
        if (modelPath == null || !new File(modelPath).isFile()) {
            return null;
        }
        return new AliNNNet(modelPath);
    }

    private static float[] classify(AliNNTensor input) {
        double sum = 0;
        for (float v : input.data) {
            sum += v;
        }
        double mean = sum / input.data.length;
        double var = 0;
        for (float v : input.data) {
            var += (v - mean) * (v - mean);
        }
        double sd = Math.sqrt(var / input.data.length);
        if (mean < 60 || mean > 200 || sd < 6) {
            return new float[]{0.05f, 0.05f, 0.9f};
        }
        float live = (float) Math.min(0.95, 0.5 + sd / 100);
        return new float[]{live, (1 - live) / 2, (1 - live) / 2};
    }

    public AliNNTensor inference(AliNNTensor input, float[] means, float[] normals) {
        float[] c = classify(input);
        return new AliNNTensor(c, 1, 1, c.length);
    }

    public AliNNTensor inferenceWithMonitor(AliNNTensor input, float[] means, float[] normals, Object records) {
        return inference(input, means, normals);
    }

    public AliNNOutBuffer[] inference(AliNNTensor input, float[] means, float[] normals, String[] layerNames) {
        AliNNOutBuffer[] out = new AliNNOutBuffer[layerNames.length];
        for (int i = 0; i < layerNames.length; i++) {
            out[i] = new AliNNOutBuffer(layerNames[i], classify(input));
        }
        return out;
    }

    public AliNNTensor[] inference2OutTensors(AliNNTensor input, float[] means, float[] normals, String[] layerNames) {
        AliNNTensor[] out = new AliNNTensor[layerNames.length];
        for (int i = 0; i < layerNames.length; i++) {
            out[i] = inference(input, means, normals);
        }
        return out;
    }

    public void release() {
    }
}
