/*
 * Decides whether a page may call a JS bridge method from the API list in the package-app manifest
 * matching the page URL.
 */
package android.taobao.windvane.packageapp.auth;

import android.taobao.windvane.jsbridge.WVJSAPIAuthCheck;
import android.taobao.windvane.packageapp.WVPackageAppRuntime;
import android.taobao.windvane.packageapp.zipapp.data.ManifestInfo;

public class WVUrlPermissionProcessor implements WVJSAPIAuthCheck{

    @Override
    public boolean apiAuthCheck(String url, String bridgeKey, String method, String params) {
        // A call is allowed unless a manifest with an apis list exists, its app is available, and
        // the list is not "*".
        ManifestInfo manifestInfo = WVPackageAppRuntime.getManifestInfoByUrl(url, null);
        if (manifestInfo != null && manifestInfo.apis != null) {
            if (WVPackageAppRuntime.isAvailable(url, null)) {
                String apis = manifestInfo.apis.trim();
                if (!"*".equals(apis)) {
                    String[] apiStatus = apis.split(",");
                    for (String item : apiStatus) {
                        // Entries must equal "bridgeKey.method" exactly, so with apis
                        // "WVUI.toast,WVUI.alert", WVUI.toast passes.
                        if (item.equals(String.format("%s.%s", bridgeKey, method))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
