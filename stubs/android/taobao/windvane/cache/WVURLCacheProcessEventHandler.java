// Stands for WindVane's URL-cache event hook.
package android.taobao.windvane.cache;

public interface WVURLCacheProcessEventHandler {
    void onEvent(String url, int event);
}
