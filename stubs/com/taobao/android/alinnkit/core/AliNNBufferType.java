// Stands for AliNN's output buffer element types.
package com.taobao.android.alinnkit.core;

public enum AliNNBufferType {
    FLOAT, BYTE
}
