// Stands for the ZCache core's interface: the dev-tools callback.
package com.taobao.zcachecorewrapper;

public interface IZCacheCore {
    interface DevCallback {
        void onDevBack(boolean success, String data);
    }
}
