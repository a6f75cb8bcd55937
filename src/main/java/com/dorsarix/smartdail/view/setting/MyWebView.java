package com.dorsarix.smartdail.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView of HybridActivity's pages (mWebView, and mDialogWV of the dialog form). */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
