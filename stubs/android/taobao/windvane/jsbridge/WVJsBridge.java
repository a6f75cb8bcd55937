// Stands for WindVane's JS bridge: takes a page's call, as a "hybrid://Plugin:token/method?params"
// URL or as parts, runs the plugin registered under that name and answers the page's callback.
package android.taobao.windvane.jsbridge;

import android.net.Uri;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVJsBridge {
    public static final String SCHEME = "hybrid://";

    private static final WVJsBridge instance = new WVJsBridge();

    public ArrayList<WVCallMethodContext> mTailBridges;

    public static WVJsBridge getInstance() {
        return instance;
    }

    public static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    public void callMethod(IWVWebView webView, String url) {
        WVCallMethodContext ctx = parse(url);
        if (ctx == null) {
            TaoLog.e("WVJsBridge", "bad bridge url: " + url);
            return;
        }
        ctx.webview = webView;
        exCallMethod(ctx);
    }

    public void exCallMethod(WVCallMethodContext ctx) {
        WVCallBackContext callback = new WVCallBackContext(ctx.webview, ctx.token, ctx.succeedCallBack, ctx.failedCallBack);
        WVApiPlugin plugin = WVPluginManager.createPlugin(ctx.objectName,
                ctx.webview == null ? null : ctx.webview.getContext(), ctx.webview);
        if (plugin == null) {
            TaoLog.e("WVJsBridge", "no plugin registered as " + ctx.objectName);
            callback.error(new WVResult(WVResult.NO_METHOD));
            return;
        }
        if (!plugin.execute(ctx.methodName, ctx.params, callback)) {
            TaoLog.e("WVJsBridge", "no method " + ctx.objectName + "." + ctx.methodName);
            callback.error(new WVResult(WVResult.NO_METHOD));
        }
    }

    /** Runs the calls queued with addTailJSBridge once a page has finished loading. */
    public void runTailBridges() {
        List<WVCallMethodContext> tail = mTailBridges;
        mTailBridges = null;
        if (tail != null) {
            for (WVCallMethodContext ctx : tail) {
                exCallMethod(ctx);
            }
        }
    }

    static WVCallMethodContext parse(String url) {
        if (!isBridgeUrl(url)) {
            return null;
        }
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String head = rest.substring(0, slash);
        String tail = rest.substring(slash + 1);
        WVCallMethodContext ctx = new WVCallMethodContext();
        int colon = head.indexOf(':');
        ctx.objectName = colon < 0 ? head : head.substring(0, colon);
        ctx.token = colon < 0 ? null : head.substring(colon + 1);
        int q = tail.indexOf('?');
        ctx.methodName = q < 0 ? tail : tail.substring(0, q);
        ctx.params = q < 0 ? "{}" : Uri.decode(tail.substring(q + 1));
        return ctx;
    }
}
