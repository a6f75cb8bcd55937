// Stands for WindVane's URL helpers: resource kind by path extension.
package android.taobao.windvane.util;

import android.net.Uri;

public class WVUrlUtil {

    private static String path(String url) {
        String p = url == null ? null : Uri.parse(url).getPath();
        return p == null ? "" : p.toLowerCase();
    }

    public static boolean isImg(String url) {
        String p = path(url);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif") || p.endsWith(".webp");
    }

    public static boolean isHtml(String url) {
        String p = path(url);
        return p.endsWith(".html") || p.endsWith(".htm") || p.endsWith("/") || p.isEmpty();
    }
}
