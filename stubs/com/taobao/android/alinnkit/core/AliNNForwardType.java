// Stands for AliNN's (on-device neural network engine) compute backends.
package com.taobao.android.alinnkit.core;

public enum AliNNForwardType {
    FORWARD_CPU(0), FORWARD_OPENCL(3);

    public final int type;

    AliNNForwardType(int type) {
        this.type = type;
    }
}
