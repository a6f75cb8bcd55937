// Stands for the TaoSDK data cache: temporary entries in memory, persisted entries as JSON files
// under the app's cache directory.
package android.taobao.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Cache {
    private static final Map<String, Object> tmp = new HashMap<String, Object>();
    private static File dir;

    public static synchronized void init(Context context) {
        if (dir == null && context != null) {
            dir = new File(context.getCacheDir(), "taosdk-cache");
            dir.mkdirs();
        }
    }

    public static synchronized boolean putTmpCache(String key, Object obj, Class<?> cls) {
        if (key == null || (obj != null && cls != null && !cls.isInstance(obj))) {
            return false;
        }
        tmp.put(key, obj);
        return true;
    }

    public static synchronized Object getTmpObj(String key, Class<?> cls) {
        Object obj = tmp.get(key);
        return cls == null || cls.isInstance(obj) ? obj : null;
    }

    public static synchronized void deleteTmpCache(String key) {
        tmp.remove(key);
    }

    public static synchronized boolean putPersistedCache(String key, Object obj, Class<?> cls) {
        if (dir == null || key == null || obj == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(JSON.toJSONBytes(obj));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized Object getPersistedObj(String key, Class<?> cls) throws IOException {
        File f = dir == null || key == null ? null : file(key);
        if (f == null || !f.exists()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (InputStream in = new FileInputStream(f)) {
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        }
        return JSON.parseObject(data, cls);
    }

    private static File file(String key) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : d) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
