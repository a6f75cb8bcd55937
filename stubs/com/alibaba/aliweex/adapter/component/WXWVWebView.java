// Stands for AliWeex's web view of the Weex web component: a WindVane web view whose page
// events go through WeexWebViewClient. The field names are the ones its callers use:
// a error listener, b page listener, c message listener, d the web view, f the root view,
// i the URLs the component itself loaded; m the platform's SDK level, n whether the page
// bridge goes through prompt().
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.ui.view.IWebView;

import java.util.ArrayList;

import e.b.a.k.webview.WeexWebViewClient;

public class WXWVWebView implements IWebView {
    public static int m = Build.VERSION.SDK_INT;
    public static boolean n = false;

    public IWebView.OnErrorListener a;
    public IWebView.OnPageListener b;
    public Object c;
    public WVUCWebView d;
    public FrameLayout f;
    public ArrayList<String> i = new ArrayList<String>();

    public WXWVWebView(Context context) {
        f = new FrameLayout(context);
        d = new WVUCWebView(context);
        d.setWebViewClient(new WeexWebViewClient(this, context));
        f.addView(d);
    }

    @Override
    public View getView() {
        return f;
    }

    @Override
    public void loadUrl(String url) {
        i.add(url);
        d.loadUrl(url);
    }

    @Override
    public void destroy() {
        d.destroy();
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        a = listener;
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        b = listener;
    }

    /** Listener of the page's window.postMessage. */
    public void setOnMessageListener(Object listener) {
        c = listener;
    }
}
