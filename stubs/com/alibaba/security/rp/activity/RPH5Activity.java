// Stands for the RP SDK's verification page activity: a WindVane web view showing the page named by
// the intent's data; the page calls the SDK through the JS bridge (plugin "RP").
package com.alibaba.security.rp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;

public class RPH5Activity extends Activity {

    public WVUCWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WVUCWebView(this);
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }

    @Override
    public void onBackPressed() {
        if (!webView.back()) {
            super.onBackPressed();
        }
    }
}
