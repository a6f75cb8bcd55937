// Stands for WindVane's web view interface (android.taobao.windvane.webview.IWVWebView): what the
// JS bridge and the plugins ask of the web view a call came from.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

public interface IWVWebView {
    boolean _post(Runnable runnable);

    void addJsObject(String name, Object object);

    boolean back();

    void clearCache();

    void evaluateJavascript(String script);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void fireEvent(String type, String data);

    Context getContext();

    String getDataOnActive();

    Object getJsObject(String name);

    String getUrl();

    String getUserAgentString();

    View getView();

    void hideLoadingView();

    void loadUrl(String url);

    void refresh();

    void setDataOnActive(String dataOnActive);

    void setUserAgentString(String userAgent);

    void showLoadingView();
}
