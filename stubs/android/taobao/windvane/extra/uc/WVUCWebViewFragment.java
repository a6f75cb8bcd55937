// Stands for WindVane's web fragment: holds one WVUCWebView and loads the URL passed in its
// arguments under URL.
package android.taobao.windvane.extra.uc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WVUCWebViewFragment extends Fragment {
    public static final String URL = "URL";

    private WVUCWebView webView;

    public WVUCWebView getWebView() {
        if (webView == null && getActivity() != null) {
            webView = new WVUCWebView(getActivity());
        }
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVUCWebView view = getWebView();
        String url = getArguments() == null ? null : getArguments().getString(URL);
        if (view != null && url != null) {
            view.loadUrl(url);
        }
        return view;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean onBackPressed() {
        return webView != null && webView.back();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
