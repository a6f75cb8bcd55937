// Stands for WindVane's plugin base: one instance per web view, asked to execute "method" with
// the page's params and a callback context.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        if (webView instanceof android.taobao.windvane.webview.WVWebView) {
            initialize(context, (android.taobao.windvane.webview.WVWebView) webView);
        }
    }

    /** The older form, given the system-kernel web view; plugins written for it override this. */
    public void initialize(Context context, android.taobao.windvane.webview.WVWebView webView) {
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
