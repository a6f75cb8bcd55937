// Stands for AliNN kit's model-loading callback.
package com.taobao.android.alinnkit.intf;

public interface NetPreparedListener<T> {
    void onSucceeded(T net);

    void onFailed(Throwable throwable);
}
