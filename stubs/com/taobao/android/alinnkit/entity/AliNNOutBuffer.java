// Stands for AliNN's named output buffer.
package com.taobao.android.alinnkit.entity;

public class AliNNOutBuffer {
    public String name;
    public float[] output;

    public AliNNOutBuffer(String name, float[] output) {
        this.name = name;
        this.output = output;
    }
}
