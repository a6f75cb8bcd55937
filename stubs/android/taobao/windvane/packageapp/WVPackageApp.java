// Stands for WindVane's package-app registry: the download monitor, none unless set.
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpRequest;

public class WVPackageApp {
    private static WvPackageAppMonitor monitor;

    public static WvPackageAppMonitor getWvPackageAppMonitor() {
        return monitor;
    }

    public static void setWvPackageAppMonitor(WvPackageAppMonitor m) {
        monitor = m;
    }

    public interface WvPackageAppMonitor {
        void onStartDownLoadApp(String appName, HttpRequest request);

        void onDownLoadingApp(String appName, float progress);
    }
}
