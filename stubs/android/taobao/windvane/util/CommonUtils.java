// Stands for WindVane's common helpers.
package android.taobao.windvane.util;

import android.app.ActivityManager;
import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

public class CommonUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** A low-end phone: the system says so, or its per-app heap is under 64 MB. */
    public static boolean isLowendPhone() {
        Context c = GlobalConfig.context;
        if (c == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && (am.isLowRamDevice() || am.getMemoryClass() < 64);
    }

    public static boolean isHtml(String mimeType) {
        return mimeType != null && mimeType.toLowerCase().contains("html");
    }
}
