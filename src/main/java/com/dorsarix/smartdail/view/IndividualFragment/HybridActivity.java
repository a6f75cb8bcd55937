/*
 * Shows a web page inside a WebView and turns the page's custom-scheme navigations into app
 * actions: closing the page, sending local broadcasts, copying text, showing toasts, opening the
 * browser or the login screen. onCreate reads the URL, phone number and page type from the
 * launching intent, picks a layout, sets up the title bar and WebView, and then starts the first
 * load. Every navigation goes through the WebViewClient, which splits off the argument between the
 * parentheses of a bridge URL. A static timestamp shared by all instances limits automatic
 * re-login attempts to one per minute. Lifecycle callbacks pass pause, resume and destroy on to
 * the WebView.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppConfig;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

public class HybridActivity extends EasyTraceActivity implements View.OnClickListener {
    public static DorsaRixLog logger = DorsaRixLog.getLogger(HybridActivity.class.getSimpleName());
    /**
     * Shared by every instance of this activity; 0 means no re-login attempt has been recorded
     * yet, and only isWithinCooldown writes it.
     */
    private static long lastCheckTime = 0;

    private WebView webView;
    private RelativeLayout titleLayout;
    private ImageView titleBackImage;
    private ImageView titleMenuImage;
    private TextView titleText;
    /**
     * Used only for the first load in onCreate; later loads made by the WebViewClient are sent
     * without these headers.
     */
    private HashMap<String, String> extraHeaders;
    /**
     * A non-empty value selects the dialog-style layout and is passed to CommonUtils.getH5Url when
     * the page asks to change numbers.
     */
    private String userPhoneNum;
    private AliDialog mWaitingDialog;

    /**
     * Page type 1 shows a title bar with back and menu buttons, 2 shows one with only a back
     * button, and any other value leaves the title bar as the layout defines it.
     */
    private int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final String url = intent.getStringExtra("INTENT_EXTRA_URL");
        userPhoneNum = intent.getStringExtra("USER_PHONE_NUM");
        pageType = intent.getIntExtra("INTENT_EXTRA_TAG", 0);
        // Both layouts hold a WebView, but under different ids, so the lookup must match the
        // layout that was inflated.
        if (!TextUtils.isEmpty(userPhoneNum)) {
            setContentView(R.layout.dialog_webview);
            webView = (WebView) findViewById(R.id.mDialogWV);
        } else {
            setContentView(R.layout.layout_activity_webview);
            webView = (WebView) findViewById(R.id.mWebView);
        }

        titleLayout = (RelativeLayout) findViewById(R.id.mWebViewTitle);
        // titleBackImage and titleMenuImage are assigned only in these cases, so onClick can only
        // receive clicks for the buttons that were set up here.
        switch (pageType) {
            case 1:
                titleLayout.setVisibility(View.VISIBLE);
                titleBackImage = (ImageView) findViewById(R.id.titleBackIV);
                titleBackImage.setVisibility(View.VISIBLE);
                titleBackImage.setOnClickListener(this);

                titleText = (TextView) findViewById(R.id.titleTextTV);
                titleText.setText("反馈");

                titleMenuImage = (ImageView) findViewById(R.id.titleMenuIV);
                titleMenuImage.setVisibility(View.VISIBLE);
                titleMenuImage.setImageResource(R.drawable.icon_feedback);
                titleMenuImage.setOnClickListener(this);
                break;
            case 2:
                titleLayout.setVisibility(View.VISIBLE);
                titleBackImage = (ImageView) findViewById(R.id.titleBackIV);
                titleBackImage.setVisibility(View.VISIBLE);
                titleBackImage.setOnClickListener(this);

                titleText = (TextView) findViewById(R.id.titleTextTV);
                titleText.setText("关于产品");
                break;
            default:
                break;
        }

        this.extraHeaders = new HashMap<String, String>();
        this.webView.getSettings().setSavePassword(false);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Scripts must be enabled, or the page could neither use the bridge object added below nor
        // navigate to the custom-scheme URLs.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.setHorizontalScrollbarOverlay(true);

        // Page scripts reach JSMethod through the global name dorsarixJsBridge.
        webView.addJavascriptInterface(new JSMethod(), "dorsarixJsBridge");

        this.webView.setWebViewClient(new WebViewClient() {
            // Handles every navigation and always returns true, so the WebView never loads a URL
            // by itself: bridge URLs become actions, the second custom scheme goes to the system,
            // and any other URL is loaded again by hand.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("aliqin://qinxin:")) {
                    // The exact switchNum() test must come before the startsWith test, because
                    // startsWith would match it as well; the empty form only closes the page and
                    // sends no refresh broadcast.
                    if (url.contains("aliqin://qinxin:switchNum()")) {
                        HybridActivity.this.finish();
                    } else if (url.startsWith("aliqin://qinxin:switchNum")) {
                        // 向打电话页面发送广播，并关闭当前页面
                        LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(
                                new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
                        HybridActivity.this.finish();
                    } else if (url.startsWith("aliqin://qinxin:goToChangeNum")) {
                        // 跳转至更换号码页面
                        String mNewSecretNum = url.substring(url.indexOf("(") + 1,
                                url.contains(")") ? url.indexOf(")") : url.length());
                        // Opens a fresh instance of this same activity on the changed-number page
                        // and closes this one; the new intent carries only the URL, so the title
                        // bar and layout fall back to their defaults.
                        Intent intent = new Intent(HybridActivity.this, HybridActivity.class);
                        intent.putExtra("INTENT_EXTRA_URL",
                                CommonUtils.getH5Url(5, userPhoneNum,
                                        mNewSecretNum));
                        startActivity(intent);
                        HybridActivity.this.finish();
                    } else if (url.contains("aliqin://qinxin:goToApp")) {
                        // 内页APP按钮
                        LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(
                                new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
                        HybridActivity.this.finish();
                    } else if (url.contains("aliqin://qinxin:goToLogin")) {
                        // token过期，跳入登录页
                        final String urlTemp = url;
                        // isWithinCooldown is evaluated first and stamps the time when it returns
                        // false. The first goToLogin therefore tries an automatic login, while a
                        // second one within a minute goes straight to the login screen; a null
                        // token does the same at any time.
                        if (isWithinCooldown() && lastCheckTime != 0 || DailApplication.mToke == null) {
                            AppConfig.setLogoutFlag(true);
                            HybridActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    /**清除号码的SY记录**/
                                    SessionManager.clearUserSessionInfo(HybridActivity.this);
                                }
                            });
                            Intent mIntent = new Intent(HybridActivity.this, LoginActivity.class);
                            startActivityForResult(mIntent, 1);
                            HybridActivity.this.finish();
                        } else {
                            // The waiting dialog shown here is dismissed by onPageFinished after
                            // the reload, or in the failure branch below.
                            mWaitingDialog = CreateDialog.waitingDialog(HybridActivity.this, "");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Auto-login runs on a new thread, and its result counts as
                                    // success only when the returned string contains "SUCCESS".
                                    String ret = LoginUtils.invokeAutoLogin();
                                    if (!TextUtils.isEmpty(ret) && ret.contains("SUCCESS")) {
                                        HybridActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                logger.info("reload url = "
                                                        + urlTemp
                                                        .substring(
                                                                urlTemp.indexOf("(")
                                                                        + 1,
                                                                urlTemp.contains(")") ? urlTemp
                                                                        .indexOf(")")
                                                                        : urlTemp.length()));
                                                webView.loadUrl(urlTemp.substring(urlTemp
                                                        .indexOf("(") + 1, urlTemp
                                                        .contains(")") ? urlTemp.indexOf(")")
                                                        : urlTemp.length()));
                                            }
                                        });
                                    } else {
                                        // When auto-login fails, the logout flag is set and the
                                        // login screen is opened from the worker thread.
                                        AppConfig.setLogoutFlag(true);
                                        HybridActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AliDialog.dismiss(HybridActivity.this, mWaitingDialog);
                                            }
                                        });
                                        // 跳入登录页
                                        Intent mIntent = new Intent(HybridActivity.this,
                                                LoginActivity.class);
                                        startActivityForResult(mIntent, 1);
                                        HybridActivity.this.finish();
                                    }
                                }
                            }).start();
                        }
                    } else if (url.contains("aliqin://qinxin:call(")) {
                        // 拨打电话
                        LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(
                                new Intent("SERRET_NUMBER_READY"));
                        HybridActivity.this.finish();
                    } else if (url.contains("aliqin://qinxin:copy")) {
                        // 调用复制方法
                        final ClipboardManager mClipboard = (ClipboardManager) HybridActivity.this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text inside the parentheses without URL-decoding it, unlike
                        // the toast branch below.
                        mClipboard.setText(url.substring(url.indexOf("(") + 1,
                                url.contains(")") ? url.indexOf(")") : url.length()));
                        new MyToast(HybridActivity.this).showinfo(getString(R.string.copy));
                    } else if (url.contains("aliqin://qinxin:toast")) {
                        // 出现提示语
                        String mToastMsg = url.substring(url.indexOf("(") + 1,
                                url.contains(")") ? url.indexOf(")") : url.length());
                        // The message is URL-decoded, so "hello%20world" is shown as "hello
                        // world".
                        new MyToast(HybridActivity.this).showinfo(URLDecoder.decode(mToastMsg));
                    } else if (url.contains("aliqin://qinxin:callBrowser")) {
                        // 唤启浏览器
                        String mNewUrl = url.substring(url.indexOf("(") + 1,
                                url.contains(")") ? url.indexOf(")") : url.length());
                        try {
                            // Handing the URL to the system can throw, for example when no app
                            // handles it; the error is only logged.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mNewUrl)));
                        } catch (Exception e) {
                            logger.error(e.getMessage());
                        }
                    }
                } else if (url.contains("laiwang://")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                    }
                } else {
                    logger.info("load url = " + url);
                    // Ordinary links are loaded in this same WebView, so page history builds up
                    // for the back handling in onKeyDown and onClick.
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses whichever waiting dialog is current, either the one created at the end
                // of onCreate or the one created during auto-login.
                AliDialog.dismiss(HybridActivity.this, mWaitingDialog);
                super.onPageFinished(view, url);
            }
        });
        // Downloads are not handled in the app; the URL is handed to whatever app the system picks
        // for ACTION_VIEW.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        extraHeaders.put("Accept-Encoding", "gzip,deflate"); // 将数据压缩，使得数据传送速度加快

        // Appends an app marker to the default user agent so the server can recognise requests
        // coming from this WebView.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString()
                + " Dorsarix(QXXH_Android/1.0.2)");

        logger.info("mWebView load url = " + url);
        // The waiting dialog is created after the load starts, and onPageFinished dismisses it.
        webView.loadUrl(url, extraHeaders);
        mWaitingDialog = CreateDialog.waitingDialog(this, "");
        webView.requestFocus();
    }

    /** 一分钟的间隔severApi不重登陆 */
    public static boolean isWithinCooldown() {
        long time = System.currentTimeMillis();
        long timeD = time - lastCheckTime;
        if (0 < timeD && timeD < (1 * 60 * 1000L)) {
            return true;
        } else {
            lastCheckTime = time;
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume is public only from Honeycomb on, so older versions reach it through
        // reflection, and failures there are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.onResume();
        } else {
            try {
                webView.getClass().getMethod("onResume")
                        .invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                logger.error(e.getMessage());
            } catch (IllegalArgumentException e) {
                logger.error(e.getMessage());
            } catch (InvocationTargetException e) {
                logger.error(e.getMessage());
            } catch (NoSuchMethodException e) {
                logger.error(e.getMessage());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so page activity is paused while the activity is in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.onPause();
        } else {
            try {
                webView.getClass().getMethod("onPause")
                        .invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                logger.error(e.getMessage());
            } catch (IllegalArgumentException e) {
                logger.error(e.getMessage());
            } catch (InvocationTargetException e) {
                logger.error(e.getMessage());
            } catch (NoSuchMethodException e) {
                logger.error(e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and swaps in a blank document before destroy, so the page stops running
        // before the WebView is torn down.
        this.webView.stopLoading();
        this.webView.loadData("<a></a>", "text/html", "utf-8");
        this.webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back in history only while the current URL is on the checked host and history
        // exists; on any other page, Back sends the silent-refresh broadcast and closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()
                && webView.getUrl() != null && webView.getUrl().contains("www.laiwang.com")) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 向打电话页面发送广播，并关闭当前页面
            LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(
                    new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
            this.finish();
        }
        // The Back key is always reported as handled, and other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackIV:
                // Uses the same history rule as the Back key, but closes the page without sending
                // the refresh broadcast.
                if (webView != null && webView.canGoBack() && webView.getUrl() != null
                        && webView.getUrl().contains("www.laiwang.com")) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titleMenuIV:
                Intent mIntent = new Intent(HybridActivity.this, SuggestActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    public class JSMethod {

        @JavascriptInterface
        public boolean isInstalledApp(String packName) {
            PackageInfo packageInfo = null;
            try {
                // A NameNotFoundException means the package is not installed, so the method
                // returns false.
                packageInfo = getPackageManager().getPackageInfo(packName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
                e.printStackTrace();
            }
            return (packageInfo != null);

        }

        @JavascriptInterface
        public void share(String title, String content, String img, String link) {
            new MyToast(HybridActivity.this).showinfo(getString(R.string.feedback_building));
        }
    }
}
