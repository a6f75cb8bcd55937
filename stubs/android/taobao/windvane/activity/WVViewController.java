// Stands for WindVane's page view: a frame holding one WVWebView.
package android.taobao.windvane.activity;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.widget.FrameLayout;

public class WVViewController extends FrameLayout {
    private final WVWebView webView;

    public WVViewController(Context context) {
        super(context);
        webView = new WVWebView(context);
        addView(webView);
    }

    public WVWebView getWebview() {
        return webView;
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    public void loadUrl(String url, byte[] postData) {
        if (url == null) {
            return;
        }
        if (postData != null) {
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(url);
        }
    }
}
