// Stands for the WindVane SDK's entry: where the URL cache lives.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

public class WindVaneSDK {
    public static String urlCacheDir;
    public static int urlCacheSize;

    public static void initURLCache(Context context, String dir, int size) {
        if (GlobalConfig.context == null && context != null) {
            GlobalConfig.context = context.getApplicationContext();
        }
        urlCacheDir = dir;
        urlCacheSize = size;
    }
}
