// Stands for WindVane's URL-cache security hook: whether a URL may be served from the cache.
package android.taobao.windvane.cache;

public interface WVURLSecurityHandler {
    boolean isSafe(String url);
}
