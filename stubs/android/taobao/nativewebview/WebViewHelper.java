// Stands for the native web view's request helper: fetches a page or resource URL as raw bytes.
package android.taobao.nativewebview;

import android.taobao.common.i.DLConnectorHelper;

public class WebViewHelper implements DLConnectorHelper {
    private final String url;

    public WebViewHelper(String url) {
        this.url = url;
    }

    @Override
    public String getApiUrl() {
        return url;
    }

    @Override
    public Object syncPaser(byte[] data) {
        return data;
    }
}
