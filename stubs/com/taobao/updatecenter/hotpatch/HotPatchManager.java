// Stands for the hot-patch SDK: there is no patch server here, so no patch is found or applied.
package com.taobao.updatecenter.hotpatch;

import android.app.Application;

public class HotPatchManager {
    private static final HotPatchManager instance = new HotPatchManager();

    public static HotPatchManager getInstance() {
        return instance;
    }

    public void appendInit(Application application, String version, String extra) {
    }

    public void startHotPatch() {
    }

    public void queryNewHotPatch(String group) {
    }
}
