// Stands for the Weex SDK's web view of the web component and its listeners.
package com.taobao.weex.ui.view;

import android.view.View;

public interface IWebView {
    View getView();

    void loadUrl(String url);

    void destroy();

    void setOnErrorListener(OnErrorListener listener);

    void setOnPageListener(OnPageListener listener);

    interface OnErrorListener {
        void onError(String type, Object message);
    }

    interface OnPageListener {
        void onReceivedTitle(String title);

        void onPageStart(String url);

        void onPageFinish(String url, boolean canGoBack, boolean canGoForward);
    }
}
