/*
 * Shows the protocol page in a WebView with agree and decline buttons. Agreeing records agreement
 * and sends an INIT_SDK local broadcast when the loaded URL is the known one, then sets RESULT_OK
 * and finishes. Declining hides the panel and shows a ProtocolDialogFragmentA, created once and
 * reused. onDestroy detaches the listeners held by both dialog fields, and the back key is
 * suppressed, so the buttons and dialog are the only way out.
 */
package com.syrelia.ixnelor.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBaseActivity;

import app.ixnelor.db.IxnelorPrefs;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;
import app.ixnelor.databinding.PrivacyTip1Binding;
import app.ixnelor.databinding.ProtocolActivityBinding;
import app.ixnelor.home.dialog.ProtocolCloseClickListener;
import app.ixnelor.home.dialog.ProtocolDialogFragmentA;
import app.ixnelor.home.dialog.ProtocolDialogFragmentB;
import app.ixnelor.home.dialog.ProtocolDialogShowClickListener;
import util.string.StringHelper;

public class IxnelorProtocolActivity extends MytelBaseActivity {

    public WebView webView;
    public String protocolUrl;
    public ProtocolActivityBinding binding;
    public ProtocolDialogFragmentA protocolDialog;
    public ProtocolDialogFragmentB secondaryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ProtocolActivityBinding) DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_protocol);
        this.webView = (WebView) findViewById(ViewIds.ixnelor_protocol_container);
        // The agree handler compares against this same literal, so changing one requires changing
        // the other.
        protocolUrl = "https://pages.example/wow/opt/act/dypls-protocol?wh_biz=tm&hybrid=true";

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar is hidden once loading reaches 100 and is never shown again.
                if (newProgress >= 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //set WebSettings
        WebSettings webSettings = webView.getSettings();
        // Wide viewport together with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //允许运用运行JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Loaded after all settings are applied so the first load uses them.
        webView.loadUrl(protocolUrl);

        binding.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("https://pages.example/wow/opt/act/dypls-protocol?wh_biz=tm&hybrid=true".equals(protocolUrl)) {
                    IxnelorPrefs.agreeIxnelorProtocol();
                    StringHelper.sendLocalBroadcast("INIT_SDK", LocalBroadcastManager.getInstance(IxnelorProtocolActivity.this));
                }
                // RESULT_OK is set even when the URL check fails, so the caller sees success
                // either way.
                setResult(RESULT_OK);
                finish();
            }
        });
        binding.declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.protocolPanel.setVisibility(View.GONE);
                // The dialog's binding may still be null before its view exists; in that case the
                // listeners are held only in the dialog's fields.
                if (IxnelorProtocolActivity.this.protocolDialog == null) {
                    ProtocolDialogFragmentA dialog = new ProtocolDialogFragmentA();
                    ProtocolCloseClickListener positiveButtonClickListener = new ProtocolCloseClickListener(IxnelorProtocolActivity.this);
                    dialog.positiveClickListener = positiveButtonClickListener;
                    PrivacyTip1Binding binding = dialog.binding;
                    if (binding != null) {
                        binding.confirmButton.setOnClickListener(positiveButtonClickListener);
                    }
                    ProtocolDialogShowClickListener negativeListener = new ProtocolDialogShowClickListener(IxnelorProtocolActivity.this);
                    dialog.negativeClickListener = negativeListener;
                    PrivacyTip1Binding binding1 = dialog.binding;
                    if (binding1 != null) {
                        binding1.cancelButton.setOnClickListener(negativeListener);
                    }
                    IxnelorProtocolActivity.this.protocolDialog = dialog;
                }
                // The class name is used as the fragment tag.
                IxnelorProtocolActivity.this.protocolDialog.show(getSupportFragmentManager(), ProtocolDialogFragmentA.class.getName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listeners from both the fields and the buttons, because each listener holds
        // this activity.
        if (protocolDialog != null) {
            protocolDialog.positiveClickListener = null;
            if (protocolDialog.binding != null) {
                protocolDialog.binding.confirmButton.setOnClickListener(null);
            }
            protocolDialog.negativeClickListener = null;
            if (protocolDialog.binding != null) {
                protocolDialog.binding.cancelButton.setOnClickListener(null);
            }
        }
        if (secondaryDialog != null) {
            secondaryDialog.positiveClickListener = null;
            if (secondaryDialog.binding != null) {
                secondaryDialog.binding.confirmButton.setOnClickListener(null);
            }
            secondaryDialog.negativeClickListener = null;
            if (secondaryDialog.binding != null) {
                secondaryDialog.binding.cancelButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Without a call to super, the back key does nothing at all.
     */
    @Override
    public void onBackPressed() {
        // 条款阶段不允许返回
    }
}
