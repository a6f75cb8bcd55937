// Stands for the native web view's resource cache: files named by the URL's MD5 under the app's
// cache dir, with their expiry and last-modified time.
package android.taobao.nativewebview;

import android.content.Context;
import android.taobao.windvane.util.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheMgr {
    private static File dir;
    private static final Map<String, WebResHeader> infos = new HashMap<String, WebResHeader>();

    public static class WebResHeader {
        public long expireTime;
        public long modifySince;
    }

    public static synchronized void init(Context context) {
        if (dir == null && context != null) {
            dir = new File(context.getCacheDir(), "nativewebview");
            dir.mkdirs();
        }
    }

    public static synchronized WebResHeader getCacheInfo(String url) {
        return infos.get(url);
    }

    /** The cached copy of url, or null. */
    public static synchronized File getCacheFile(String url) {
        if (dir == null || !infos.containsKey(url)) {
            return null;
        }
        File f = new File(dir, DigestUtils.md5ToHex(url));
        return f.exists() ? f : null;
    }

    public static synchronized void putCache(String url, byte[] data, WebResHeader header) {
        if (dir == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, DigestUtils.md5ToHex(url)));
            out.write(data);
            out.close();
            infos.put(url, header);
        } catch (Exception ignore) {
        }
    }
}
