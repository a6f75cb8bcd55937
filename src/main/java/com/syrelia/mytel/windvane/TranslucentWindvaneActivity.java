/*
 * Hosts a payment web page in a hidden container and hands payment URLs to the payment SDK instead
 * of displaying them. The activity copies its intent extras and data URL into the arguments of
 * TranslucentWebFragment. That fragment installs a PayWebViewClient and loads the URL only when
 * the client does not claim it. The client passes every hierarchical URL to PayTask's interceptor.
 * When a payment ends, the callback picks a message from the result code, navigates to a back URL
 * on success, shows the message and finishes the activity.
 */
package com.syrelia.mytel.windvane;

import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.taobao.browser.webview.BrowserCommonUCWebViewClient;
import com.uc.webview.export.WebView;

import app.common.AppHelper;
import app.common.TLogger;
import app.common.Navigator;
import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;
import app.main.core.web.ShowPayResult;
import app.main.core.web.WebChromeHandler;

/**
 * 透明的webview activity
 * 支付，不显示进度条，标题等信息
 * 并且监听支付页面进行回调
 */
public class TranslucentWindvaneActivity extends MytelBaseActivity {

    /**
     * Created in onCreate; the field stays set even if the transaction fails and the activity
     * finishes.
     */
    public TranslucentWebFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_transcluent_windvane);

        webFragment = new TranslucentWebFragment();
        try {
            // Reuses the launching intent's extras when there are any, so caller-supplied
            // arguments reach the fragment along with the URL taken from the intent data.
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            bundle.putString(WVUCWebViewFragment.URL, getIntent().getDataString());
            webFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.container, webFragment);
            transaction.commit();
        } catch (Exception e) {
            // Any failure while building or committing the transaction closes the activity.
            finish();
        }
        // Hidden after the add is queued; the fragment is still attached and its web view still
        // loads, so interception works with nothing shown.
        findViewById(ViewIds.container).setVisibility(View.GONE);
    }


    /**
     * Fragment whose view is the web view itself, with the pay client and chrome handler attached
     * before the first load.
     */
    public static class TranslucentWebFragment extends WVUCWebViewFragment {

        public WVUCWebView webView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Built inside onCreateView because the client's constructor reads this fragment's
            // context and activity, so the fragment must already be attached.
            PayWebViewClient client =  new PayWebViewClient(this);
            WebChromeHandler chromeClient = new WebChromeHandler(this);
            webView = getWebView();
            if( webView!=null ) {
                webView.setWebViewClient(client);
                webView.setWebChromeClient(chromeClient);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
            }

            try {
                String url =  getArguments().getString(WVUCWebViewFragment.URL);
                // The URL is offered to the client first and loaded only when neither the pay
                // interceptor nor the base client claims it, so a URL taken by the SDK never loads
                // in the page.
                if( !client.shouldOverrideUrlLoading(webView, url) ) {
                    webView.loadUrl(url);
                }
            } catch (Exception e) {
                // Any exception here, such as missing arguments or a null web view, falls back to
                // the base fragment's own view.
                return super.onCreateView(inflater, container, savedInstanceState);
            }
            return webView;
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /**
     * 处理webview 跳转支付页面，后续跟进信息
     */
    public static class PayWebViewClient extends BrowserCommonUCWebViewClient {

        /**
         * Its activity receives the result message and is finished once payment ends.
         */
        public Fragment fragment;
        public PayTask payTask;

        public PayWebViewClient(Fragment fragment){
            super(fragment.getContext());
            this.fragment = fragment;
            // PayTask is bound to the hosting activity when the client is constructed.
            this.payTask = new PayTask(fragment.getActivity());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            TLogger.info("PayWebClient", "load url: " + url);
            boolean payResult = false;
            Uri uri = Uri.parse(url);
            // Opaque URIs such as mailto:x skip both the interceptor and the base client and
            // return false, so the web view handles them itself.
            if (uri!=null && uri.isHierarchical()) {
                String backUrl = uri.getQueryParameter("backURL");
                if( TextUtils.isEmpty(backUrl) ) {
                    backUrl = uri.getQueryParameter("return_url");
                }
                // Copied into an effectively final local so the anonymous callback can capture it.
                String finalBackUrl = backUrl;
                // The boolean tells whether the SDK took the URL; onPayResult runs later, once the
                // payment ends.
                payResult = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        try {

                            // Default message for a null result and for any code not listed below.
                            String resultMsg = "支付失败";
                            if (result != null) {
                                // On this code, the app navigates to the back URL from the query,
                                // or the SDK's own return URL when the query had none.
                                if ("9000".equals(result.getResultCode())) {
                                    resultMsg = "支付成功";
                                    // 支付成功后处理返回结果
                                    Navigator.from(AppHelper.getApplication()).navigateTo(TextUtils.isEmpty(finalBackUrl)?result.getReturnUrl():finalBackUrl);
                                } else if ("8000".equals(result.getResultCode())) {
                                    resultMsg = "正在处理中";
                                } else if ("5000".equals(result.getResultCode())) {
                                    resultMsg = "重复请求";
                                } else if ("6001".equals(result.getResultCode())) {
                                    resultMsg = "支付取消";
                                } else if ("6002".equals(result.getResultCode())) {
                                    resultMsg = "网络出错";
                                }
                            }

                            // The message is posted to the UI thread, and the activity finishes
                            // for every outcome, including cancel; if the activity is gone, the
                            // exception is only logged.
                            fragment.getActivity().runOnUiThread(new ShowPayResult(PayWebViewClient.this, resultMsg));
                            fragment.getActivity().finish();
                        } catch (Exception e) {
                            Log.e("PayWebClient", e.toString());
                        }
                    }
                });
                // When the interceptor already took the URL, the short-circuit skips the base
                // client.
                payResult = payResult || super.shouldOverrideUrlLoading(view, url);
            }

            return payResult;
        }
    }



}
