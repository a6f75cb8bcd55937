// Stands for WindVane's web view client (page loads stay in the web view).
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    public WVWebViewClient(Context context) {
    }
}
