// Stands for WindVane's description of one bridge call: plugin name, method, params, the web view
// it came from and the page's callback token.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallMethodContext {
    public IWVWebView webview;
    public String objectName;
    public String methodName;
    public String params;
    public String token;
    public IJsApiSucceedCallBack succeedCallBack;
    public IJsApiFailedCallBack failedCallBack;
}
