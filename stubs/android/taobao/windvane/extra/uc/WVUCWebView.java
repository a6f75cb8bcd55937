// Stands for WindVane's UC web view (android.taobao.windvane.extra.uc.WVUCWebView). With no UC
// kernel it runs on Android's WebView, answers the WindVane web view interface and takes page
// calls through the JS bridge (hybrid:// URLs and prompt()).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends WebView implements IWVWebView {

    private final Map<String, Object> jsObjects = new HashMap<String, Object>();
    private String dataOnActive;

    public WVUCWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WebChromeClient());
    }

    /** Whether the UC kernel is there: it never is. */
    public static boolean getUCSDKSupport() {
        // This stub always answers false, while WindVane's own class reports whether the UC kernel
        // was loaded.
        return false;
    }

    /** The UC kernel's extension: none without the kernel. */
    public Object getUCExtension() {
        // This stub always returns null, while WindVane's own class hands back the UC kernel's
        // extension object when that kernel is in use.
        return null;
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new BridgeChromeClient(client));
    }

    @Override
    public boolean _post(Runnable runnable) {
        return new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void addJsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void clearCache() {
        clearCache(true);
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void fireEvent(String type, String data) {
        evaluateJavascript("javascript:(function(){var e=document.createEvent('HTMLEvents');e.initEvent('" + type
                + "',false,true);e.param=" + (data == null ? "{}" : data) + ";document.dispatchEvent(e);})()");
    }

    @Override
    public String getDataOnActive() {
        return dataOnActive;
    }

    @Override
    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void setDataOnActive(String dataOnActive) {
        this.dataOnActive = dataOnActive;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void showLoadingView() {
    }

    /** Passes everything to the page's chrome client; prompt("hybrid://...") goes to the bridge. */
    private class BridgeChromeClient extends WebChromeClient {
        private final WebChromeClient inner;

        BridgeChromeClient(WebChromeClient inner) {
            this.inner = inner == null ? new WebChromeClient() : inner;
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (WVJsBridge.isBridgeUrl(message)) {
                WVJsBridge.getInstance().callMethod(WVUCWebView.this, message);
                result.confirm("");
                return true;
            }
            return inner.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            inner.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            inner.onReceivedTitle(view, title);
        }
    }
}
