// Stands for WindVane's UC web view client: bridge URLs (hybrid://) go to the JS bridge, calls
// queued for the page's end run when it finishes; the rest loads in the web view.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.lang.ref.WeakReference;

public class WVUCWebViewClient extends WebViewClient {

    protected WeakReference<Context> mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = new WeakReference<Context>(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (WVJsBridge.isBridgeUrl(url) && view instanceof IWVWebView) {
            WVJsBridge.getInstance().callMethod((IWVWebView) view, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WVJsBridge.getInstance().runTailBridges();
    }
}
