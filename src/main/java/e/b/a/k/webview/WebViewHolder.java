/*
 * Holds nothing: the constructor takes a WXWVWebView and keeps no reference to it.
 */
package e.b.a.k.webview;

import com.alibaba.aliweex.adapter.component.WXWVWebView;

public class WebViewHolder {

  public WebViewHolder(WXWVWebView webView) {
  }
}
