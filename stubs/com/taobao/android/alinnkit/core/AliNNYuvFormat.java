// Stands for AliNN's YUV input layouts.
package com.taobao.android.alinnkit.core;

public enum AliNNYuvFormat {
    YUV_NV21, YUV_NV12
}
