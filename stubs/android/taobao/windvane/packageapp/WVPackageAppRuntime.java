// Stands for WindVane's package-app runtime. No package app (ZCache zip) is installed in this
// build, so no URL belongs to one.
package android.taobao.windvane.packageapp;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.packageapp.zipapp.data.ManifestInfo;

public class WVPackageAppRuntime {

    public static ManifestInfo getManifestInfoByUrl(String url, AppInfo app) {
        return null;
    }

    public static boolean isAvailable(String url, AppInfo app) {
        return false;
    }
}
