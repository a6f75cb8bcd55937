// Stands for WindVane's URL cache: resources kept as files (named by the URL's MD5) with their
// metadata, fetched over HTTP and stored with the expiry their Cache-Control max-age gives.
package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.thread.WVThreadPool;
import android.taobao.windvane.util.DigestUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

public class WVCacheManager {
    private static final WVCacheManager instance = new WVCacheManager();

    public static WVCacheManager getInstance() {
        return instance;
    }

    private File dir() {
        File d = WindVaneSDK.urlCacheDir != null ? new File(WindVaneSDK.urlCacheDir)
                : GlobalConfig.context == null ? null : new File(GlobalConfig.context.getCacheDir(), "wvcache");
        if (d != null) {
            d.mkdirs();
        }
        return d;
    }

    /** Whether the cache lives on external storage. */
    public boolean isSDCard() {
        File d = dir();
        return d != null && GlobalConfig.context != null && GlobalConfig.context.getExternalCacheDir() != null
                && d.getAbsolutePath().startsWith(GlobalConfig.context.getExternalCacheDir().getAbsolutePath());
    }

    /** The cached, unexpired entry of url with its body, or null. */
    public synchronized WVWrapFileInfo getFromCache(String url) {
        File d = dir();
        if (d == null || url == null) {
            return null;
        }
        String name = DigestUtils.md5ToHex(url);
        File body = new File(d, name);
        File meta = new File(d, name + ".meta");
        if (!body.exists() || !meta.exists()) {
            return null;
        }
        try {
            Properties p = new Properties();
            FileInputStream in = new FileInputStream(meta);
            p.load(in);
            in.close();
            WVFileInfo info = new WVFileInfo();
            info.fileName = name;
            info.mimeType = p.getProperty("mimeType");
            info.encoding = p.getProperty("encoding");
            info.etag = p.getProperty("etag");
            info.lastModified = p.getProperty("lastModified");
            info.expireTime = Long.parseLong(p.getProperty("expireTime", "0"));
            WVWrapFileInfo wrap = WVWrapFileInfo.wrap(info);
            if (wrap.isExpired()) {
                return null;
            }
            wrap.size = body.length();
            wrap.inputStream = new FileInputStream(body);
            return wrap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Refreshes url in the background. */
    public void downloadResource(final String url, WVFileInfo current, String pageUrl) {
        WVThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        });
    }

    /** Fetches url now and returns it from the cache (with its body), or null. */
    public WVWrapFileInfo syncGetFromCache(String url, WVFileInfo current, String pageUrl, Handler handler) {
        WVWrapFileInfo info = fetch(url);
        return info;
    }

    private WVWrapFileInfo fetch(String url) {
        HttpResponse r = new HttpConnector().syncConnect(url);
        if (!r.isSuccess() || r.getData() == null) {
            return null;
        }
        Map<String, String> h = r.getHeaders();
        String type = header(h, "Content-Type");
        String mime = type == null ? "application/octet-stream" : type.split(";")[0].trim();
        String encoding = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "utf-8";
        long maxAge = 0;
        String cc = header(h, "Cache-Control");
        if (cc != null && cc.contains("max-age=")) {
            try {
                maxAge = Long.parseLong(cc.substring(cc.indexOf("max-age=") + 8).split("[,;\\s]")[0]) * 1000;
            } catch (NumberFormatException ignore) {
            }
        }
        synchronized (this) {
            File d = dir();
            if (d == null) {
                return null;
            }
            String name = DigestUtils.md5ToHex(url);
            try {
                FileOutputStream out = new FileOutputStream(new File(d, name));
                out.write(r.getData());
                out.close();
                Properties p = new Properties();
                p.setProperty("mimeType", mime);
                p.setProperty("encoding", encoding);
                p.setProperty("expireTime", String.valueOf(System.currentTimeMillis() + maxAge));
                if (header(h, "ETag") != null) {
                    p.setProperty("etag", header(h, "ETag"));
                }
                if (header(h, "Last-Modified") != null) {
                    p.setProperty("lastModified", header(h, "Last-Modified"));
                }
                FileOutputStream mo = new FileOutputStream(new File(d, name + ".meta"));
                p.store(mo, url);
                mo.close();
            } catch (Exception e) {
                return null;
            }
            WVFileInfo info = new WVFileInfo();
            info.fileName = name;
            info.mimeType = mime;
            info.encoding = encoding;
            info.expireTime = System.currentTimeMillis() + maxAge;
            WVWrapFileInfo wrap = WVWrapFileInfo.wrap(info);
            wrap.size = r.getData().length;
            wrap.inputStream = new ByteArrayInputStream(r.getData());
            return wrap;
        }
    }

    private static String header(Map<String, String> h, String name) {
        for (Map.Entry<String, String> e : h.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
