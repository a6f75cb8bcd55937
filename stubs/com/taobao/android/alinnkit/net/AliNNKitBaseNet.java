// Stands for AliNN kit's base of the model wrappers: model id/files and the native-support check.
package com.taobao.android.alinnkit.net;

import com.taobao.android.alinnkit.intf.NetPreparedListener;

public abstract class AliNNKitBaseNet {
    protected String mModelId = "0";
    protected String mModelFiles;

    /** The engine stand-in runs everywhere, so native support is never missing. */
    public static boolean checkIfNativeUnavailable(NetPreparedListener<?> listener) {
        return false;
    }

    public abstract void release();
}
