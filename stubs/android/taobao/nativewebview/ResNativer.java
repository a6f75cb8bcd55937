// Stands for the native web view's resource localizer: in RES2LOCAL mode, CSS/JS URLs of a page
// that are cached are pointed at their cached files.
package android.taobao.nativewebview;

import android.content.Context;

import java.io.File;

public class ResNativer {

    public String localize(String html, int mode, Context context) {
        if (html == null || mode != NativeWebView.RES2LOCAL) {
            return html;
        }
        CacheMgr.init(context);
        for (String url : ResUtil.filtrate(html, ResUtil.FILTER_CSS | ResUtil.FILTER_JSS)) {
            File f = CacheMgr.getCacheFile(url);
            CacheMgr.WebResHeader h = CacheMgr.getCacheInfo(url);
            if (f != null && h != null && h.expireTime >= System.currentTimeMillis()) {
                html = html.replace(url, "file://" + f.getAbsolutePath());
            }
        }
        return html;
    }
}
