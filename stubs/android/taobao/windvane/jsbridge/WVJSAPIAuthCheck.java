// Stands for WindVane's JS-API permission check.
package android.taobao.windvane.jsbridge;

public interface WVJSAPIAuthCheck {
    boolean apiAuthCheck(String url, String bridgeKey, String method, String params);
}
