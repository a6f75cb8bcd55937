/*
 * Hooks the page events of the fragment's WindVane web view up to its host activity. When the view
 * is created, the web view gets a PageClient and a WebChromeHandler. PageClient turns each page
 * start and finish into a Message carrying the URL and hands it to the static send helper. send
 * posts that Message to the handler of the hosting WindvaneActivity, and drops the event when the
 * host is another activity or has no handler.
 */
package app.main.core.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrelia.mytel.windvane.WindvaneActivity;
import com.uc.webview.export.WebView;

/**
 * The page of WindvaneActivity: a WindVane web fragment that loads the URL of its arguments and
 * tells the activity when a page starts and finishes (WebChromeHandler tells title and progress).
 */
public class WindvaneFragment extends WVUCWebViewFragment {

    public WVUCWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The clients are installed before super.onCreateView builds the view. If getWebView
        // returns null here, no client is set and no page events reach the activity.
        webView = getWebView();
        if (webView != null) {
            webView.setWebViewClient(new PageClient(this));
            webView.setWebChromeClient(new WebChromeHandler(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * what selects the message kind, and arg2 is always 0. The message goes through the handler's
     * queue, so the activity handles it on the handler's thread, not inside the web view callback.
     */
    static void send(WVUCWebViewFragment fragment, int what, int arg1, Object obj) {
        if (fragment.getActivity() instanceof WindvaneActivity) {
            Handler handler = ((WindvaneActivity) fragment.getActivity()).handler;
            if (handler != null) {
                handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
            }
        }
    }

    static class PageClient extends WVUCWebViewClient {
        private final WindvaneFragment fragment;

        PageClient(WindvaneFragment fragment) {
            // The client is bound to whatever activity the fragment has at the moment the client
            // is built.
            super(fragment.getActivity());
            this.fragment = fragment;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            send(fragment, WindvaneActivity.MESSAGE_START, 0, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            send(fragment, WindvaneActivity.MESSAGE_FINISH, 0, url);
        }
    }
}
