/*
 * Shows an agreement page in a WebView and records acceptance: the URL and an optional button
 * label come from the intent, and pressing the button sets the agreement flag in PreferenceHelper
 * and finishes. The Back key is consumed, so the button is the only way out that the screen
 * handles. A waiting dialog stays up until the WebView reports the page finished.
 */
package com.dorsarix.smartdail.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

import java.util.HashMap;

public class AgreementActivity extends BaseActivity {

    private WebView mWebView;
    private Button agreementBtn;
    /**
     * Extra request headers, sent with the first load and with every link followed inside the
     * page.
     */
    private HashMap<String, String> mWebHead = new HashMap<String, String>();
    private String mUrl;
    private AliDialog mWaitingDialog;
    private String mButtonStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_agreement_webview);
        mUrl = getIntent().getStringExtra("INTENT_EXTRA_URL");
        mButtonStr = getIntent().getStringExtra("BUTTON_STR");

		mWebView = (WebView) findViewById(R.id.webview);
		agreementBtn = (Button) findViewById(R.id.agreet_btn);

        // A missing or empty BUTTON_STR keeps the label from the layout.
        if (!TextUtils.isEmpty(mButtonStr)) {
            agreementBtn.setText(mButtonStr);
        }

		mWebView.getSettings().setSavePassword(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条风格
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
		mWebView.setHorizontalScrollbarOverlay(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in this same WebView with mWebHead attached; returning true keeps the
				// WebView from also loading the URL itself.
				view.loadUrl(url, mWebHead);// Web页面跳转
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
				}
			}

		});

		// The header has to be in the map before the loadUrl below, because loadUrl sends whatever
		// the map holds at the time of the call.
		mWebHead.put("Accept-Encoding", "gzip,deflate");
		mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " Dorsarix(QXXH_Android/2.2.1)");

		mWebView.requestFocus();
		mWebView.loadUrl(mUrl, mWebHead);
		mWaitingDialog = CreateDialog.waitingDialog(this, "");

		agreementBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                PreferenceHelper.setAgreementFlag(true);
                finish();
			}

		});
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the screen does not close without the agreement
            // button.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
