// Stands for the Taobao browser's common web view client: WindVane's UC client.
package com.taobao.browser.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

public class BrowserCommonUCWebViewClient extends WVUCWebViewClient {

    public BrowserCommonUCWebViewClient(Context context) {
        super(context);
    }
}
