// Stands for the ZCache (offline package) manager. No ZCache core is in this build: every
// dev-tools action answers that it is not available.
package com.taobao.zcache;

import com.taobao.zcachecorewrapper.IZCacheCore;

public class ZCacheManager {
    private static final ZCacheManager instance = new ZCacheManager();

    public static ZCacheManager instance() {
        return instance;
    }

    public void invokeZCacheDev(String action, String params, IZCacheCore.DevCallback callback) {
        callback.onDevBack(false, "ZCache core not available: " + action);
    }
}
