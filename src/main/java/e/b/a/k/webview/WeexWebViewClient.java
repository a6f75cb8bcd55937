/*
 * Relays page events from a UC-based WindVane client to listeners held on a WXWVWebView. Page
 * start and finish go to field b, and load and SSL errors go to field a with fixed messages. After
 * each finished page, a window.postMessage shim is injected through field d when field c is set.
 * Navigation to URLs outside list i goes to the event module adapter.
 */
package e.b.a.k.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import app.weex.AdapterManager;
import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.alibaba.aliweex.adapter.component.WXWVWebView;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.utils.WXLogUtils;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import java.util.ArrayList;

public class WeexWebViewClient extends WVUCWebViewClient {

  public final WXWVWebView webView;

  public WeexWebViewClient(WXWVWebView webView, Context context) {
    super(context);
    this.webView = webView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    WXLogUtils.v("tag", "onPageFinished " + url);
    IWebView.OnPageListener pageListener = webView.b;
    if (pageListener != null) {
      // Reports whether back and forward navigation were possible at the moment loading finished.
      pageListener.onPageFinish(url, view.canGoBack(), view.canGoForward());
    }

    // Inject a window.postMessage bridge into the loaded page
    if (webView.c != null) {
      String js = "javascript:(window.postMessage = function(message, targetOrigin) {"
          + "if (message == null || !targetOrigin) return;"
          + (WXWVWebView.n ? "prompt('__WEEX_WEB_VIEW_BRIDGE://postMessage?message=' + JSON.stringify(message) + '&targetOrigin=' + targetOrigin)" : "__WEEX_WEB_VIEW_BRIDGE.postMessage(JSON.stringify(message), targetOrigin);")
          + "})";
      // When m is below 19, the script runs as a javascript: URL. Otherwise evaluateJavascript
      // runs it with no result callback.
      if (WXWVWebView.m < 19) {
        webView.d.loadUrl(js);
      } else {
        webView.d.evaluateJavascript(js, null);
      }
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    WXLogUtils.v("tag", "onPageStarted " + url);
    IWebView.OnPageListener pageListener = webView.b;
    if (pageListener != null) {
      pageListener.onPageStart(url);
    }
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    super.onReceivedError(webView, errorCode, description, failingUrl);
    IWebView.OnErrorListener errorListener = this.webView.a;
    if (errorListener != null) {
      // errorCode and description are not passed on, so listeners always receive the same pair.
      errorListener.onError("error", "page error");
    }
  }

  @Override
  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    super.onReceivedSslError(webView, sslErrorHandler, sslError);
    IWebView.OnErrorListener errorListener = this.webView.a;
    if (errorListener != null) {
      errorListener.onError("error", "ssl error");
    }
  }

  // URLs not listed in the web view's url list are handed to the event module adapter, unless forceWx=true
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    if (url != null) {
      ArrayList<String> urlList = this.webView.i;
      if (urlList == null || !urlList.contains(url)) {
        int sdkVersion = WXWVWebView.m;
        if (!url.contains("forceWx=true") && this.mContext.get() != null) {
          IEventModuleAdapter adapter = AdapterManager.getInstance().getEventModuleAdapter();
          if (adapter != null) {
            adapter.openURL(this.webView.f.getContext(), url);
          }
          return true;
        }
      }
    }
    return false;
  }
}
