// Stands for the Weex SDK's environment: the application and the device/app config the engine
// was started with.
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    public static Application sApplication;
    private static final Map<String, String> config = new HashMap<String, String>();

    public static Application getApplication() {
        return sApplication;
    }

    public static Map<String, String> getConfig() {
        // Only os, sysVersion and appName are added here; Weex's real config also carries keys
        // such as weexVersion and appVersion.
        Map<String, String> c = new HashMap<String, String>(config);
        c.put("os", "android");
        c.put("sysVersion", android.os.Build.VERSION.RELEASE);
        if (sApplication != null) {
            c.put("appName", sApplication.getPackageName());
        }
        return c;
    }

    public static void addCustomOptions(String key, String value) {
        config.put(key, value);
    }

    public static boolean isApkDebugable() {
        return sApplication != null && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
