// Stands for the WindVane SDK's entry: the app's context and parameters, and where the URL
// cache lives.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    public static String urlCacheDir;
    public static int urlCacheSize;

    public static void init(Context context, String cacheDir, WVAppParams params) {
        GlobalConfig.context = context.getApplicationContext();
        GlobalConfig.getInstance().setAppParams(params);
        if (cacheDir != null) {
            urlCacheDir = cacheDir;
        }
    }

    public static void initURLCache(Context context, String dir, int size) {
        if (GlobalConfig.context == null && context != null) {
            GlobalConfig.context = context.getApplicationContext();
        }
        urlCacheDir = dir;
        urlCacheSize = size;
    }

    public static boolean logOpen;
    public static android.taobao.windvane.config.EnvEnum envMode;

    public static void openLog(boolean open) {
        logOpen = open;
    }

    public static void setEnvMode(android.taobao.windvane.config.EnvEnum env) {
        envMode = env;
    }
}
