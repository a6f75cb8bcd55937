// Stands for WindVane's package-app manager (offline H5 packages; none here).
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager instance = new WVPackageAppManager();

    public static WVPackageAppManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean mainProcess) {
    }
}
