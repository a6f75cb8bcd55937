package app.main.core.web;

import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syrelia.mytel.windvane.WindvaneActivity;

/**
 * Chrome client of the web containers: passes the page's title and load progress to the
 * container's handler (WindvaneActivity; the translucent container shows neither).
 */
public class WebChromeHandler extends WebChromeClient {

    private final WVUCWebViewFragment fragment;

    public WebChromeHandler(WVUCWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WindvaneFragment.send(fragment, WindvaneActivity.MESSAGE_TITLE, 0, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WindvaneFragment.send(fragment, WindvaneActivity.MESSAGE_PROGRESS, newProgress, null);
    }
}
