// Stands for WindVane's system-kernel web view (android.taobao.windvane.webview.WVWebView): an
// Android WebView that answers the WindVane web view interface.
package android.taobao.windvane.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVWebView extends WebView implements IWVWebView {

    private final Map<String, Object> jsObjects = new HashMap<String, Object>();
    private String dataOnActive;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The handler of this web view's thread. */
    public Handler getWVHandler() {
        return handler;
    }

    public WVWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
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
}
