// Stands for WindVane's callback context: hands a plugin's success or error back to the page
// (window.WindVane.onSuccess/onFailure with the call's token) and to any native callback.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webview;
    private final String token;
    private final IJsApiSucceedCallBack succeedCallBack;
    private final IJsApiFailedCallBack failedCallBack;

    public WVCallBackContext(IWVWebView webview, String token, IJsApiSucceedCallBack succeed, IJsApiFailedCallBack failed) {
        this.webview = webview;
        this.token = token;
        this.succeedCallBack = succeed;
        this.failedCallBack = failed;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        result.setSuccess();
        success(result.toJsonString());
    }

    public void success(String json) {
        if (succeedCallBack != null) {
            succeedCallBack.succeed(json);
        }
        answer("onSuccess", json);
    }

    public void error() {
        error(new WVResult());
    }

    public void error(WVResult result) {
        error(result.toJsonString());
    }

    public void error(String json) {
        if (failedCallBack != null) {
            failedCallBack.fail(json);
        }
        answer("onFailure", json);
    }

    private void answer(String function, String json) {
        if (webview == null || token == null) {
            return;
        }
        String arg = TextUtils.isEmpty(json) ? "{}" : json;
        if (!arg.startsWith("{")) {
            arg = JSONObject.quote(arg);
        }
        webview.evaluateJavascript("javascript:window.WindVane&&window.WindVane." + function + "(" + token + "," + arg + ");");
    }
}
