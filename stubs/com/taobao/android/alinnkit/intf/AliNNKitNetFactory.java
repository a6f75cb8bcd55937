// Stands for AliNN kit's factory of a kit net from a downloaded model folder.
package com.taobao.android.alinnkit.intf;

import java.io.File;

public interface AliNNKitNetFactory<T> {
    T newAliNNKitNet(File netModelDir);
}
