// Stands for the UC kernel's web view (com.uc.webview.export.WebView). The UC kernel is a
// renderer that can't be had: this one is Android's own WebView, taking UC-typed clients.
package com.uc.webview.export;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }
}
