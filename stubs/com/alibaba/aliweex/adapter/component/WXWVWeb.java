// Stands for AliWeex's web component ("web"): shows a WXWVWebView and loads its "src".
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXWVWeb extends WXComponent<View> {
    public WXWVWebView webView;

    public WXWVWeb(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected View initComponentHostView(Context context) {
        webView = new WXWVWebView(context);
        Object src = getAttr("src");
        if (src != null) {
            webView.loadUrl(src.toString());
        }
        return webView.getView();
    }

    public static class Creator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            return new WXWVWeb(instance, parent, data);
        }
    }
}
