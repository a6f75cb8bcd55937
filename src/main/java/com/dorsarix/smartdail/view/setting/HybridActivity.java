/*
 * Hosts a WebView page opened with a URL extra and turns the page's custom-scheme navigations into
 * native actions. onCreate picks one of two layouts, depending on whether a phone-number extra is
 * present, and configures the WebView and its client. It then sends the start URL through
 * overrideURL, the same router the client uses for every later navigation. overrideURL either
 * loads an ordinary URL with the shared header map, or runs a native action for the custom prefix:
 * broadcasts, clipboard copies, toasts, opening other activities, or refreshing the login token on
 * a worker thread before reloading. The lifecycle callbacks forward resume, pause and teardown to
 * the WebView, and the static mActivity points at the live instance until it is destroyed.
 */
package com.dorsarix.smartdail.view.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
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
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Page JavaScript reaches native code through the JSMethod object registered in onCreate, and all
 * custom-scheme handling runs inside the activity through overrideURL.
 */
@SuppressLint("JavascriptInterface")
public class HybridActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static reference to the most recently created instance; onDestroy clears it only while it
	 * still refers to the instance being destroyed, so a newer instance keeps its entry.
	 */
	public static Activity mActivity;
	/**
	 * Phone number from the USER_PHONE_NUM extra; when it is non-empty it selects the dialog
	 * layout, and it is passed to CommonUtils.getH5Url when the change-number page URL is built.
	 */
	private String mUserNum;
	/*---------------webview---------------------*/
	private MyWebView mWebView;
	private RelativeLayout mWebViewTitle;
	private AliDialog mWaitingDialog;
	private ImageView mTitleBackIV;
	private ImageView mTitleMenuIV;
	private TextView mTitleTextTV;
	/**
	 * Extra request headers sent with each loadUrl(url, web_head) call; onCreate fills in
	 * Accept-Encoding before the first load.
	 */
	private HashMap<String, String> web_head;
	/**
	 * Title mode from INTENT_EXTRA_TAG: values 1 to 4 show the title bar with a specific title,
	 * and 1 also shows a menu icon; any other value leaves the bar as the layout defines it.
	 */
	private int isShowTitle = 0;
	/**
	 * Shared by all instances: the time of the last login refresh that passed the 60-second
	 * throttle in isFastDoubleLogin; 0 means there has been none yet.
	 */
	private static long mLastLoginTime = 0L;
	/**
	 * Set to true after a page is loaded into the WebView, and reset in onDestroy.
	 */
	private boolean activeApp = false;

	public static DorsaRixLog logger = DorsaRixLog.getLogger(HybridActivity.class.getSimpleName());

	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabledAndJsInterfaceVerfiedInspection" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mActivity = this;
		// init data
		final Intent intent = this.getIntent();
        String mOpenURL = intent.getStringExtra("INTENT_EXTRA_URL");
		mUserNum = intent.getStringExtra("USER_PHONE_NUM");
		isShowTitle = intent.getIntExtra("INTENT_EXTRA_TAG", 0);
		// 选择layout
        if(!TextUtils.isEmpty(mUserNum)) {// Main show dialog
            setContentView(R.layout.dialog_webview);// 加载视图布局.可看做是UI展示区
            // 得到WebView对象，用来加载载显出未化。
            mWebView = (MyWebView) findViewById(R.id.mDialogWV);
        } else { // default from secret show view
            setContentView(R.layout.layout_activity_webview);// 加载视图布局.可看做是UI展示区
            // 得到WebView对象，用来加载载显出未化。
            mWebView = (MyWebView) findViewById(R.id.mWebView);
			// back,menu, title
			mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
			mTitleBackIV.setVisibility(View.VISIBLE);
			mTitleBackIV.setOnClickListener(this);
            mWebViewTitle=(RelativeLayout)findViewById(R.id.mWebViewTitle);
            // Only tags 1 to 4 touch the title bar, and each of them first makes it visible before
            // setting its text.
            switch (isShowTitle) {
                case 1:
                    mWebViewTitle.setVisibility(View.VISIBLE);
                    mTitleTextTV = (TextView) findViewById(R.id.title_tv);
                    mTitleTextTV.setText("反馈");
                    mTitleMenuIV = (ImageView) findViewById(R.id.add_iv);
                    mTitleMenuIV.setVisibility(View.VISIBLE);
                    mTitleMenuIV.setImageResource(R.drawable.icon_feedback);
                    mTitleMenuIV.setOnClickListener(this);
                    break;
                case 2:
                    mWebViewTitle.setVisibility(View.VISIBLE);
                    mTitleTextTV = (TextView) findViewById(R.id.title_tv);
                    mTitleTextTV.setText("关于产品");
                    break;
                case 3:
                    mWebViewTitle.setVisibility(View.VISIBLE);
                    mTitleTextTV = (TextView) findViewById(R.id.title_tv);
                    mTitleTextTV.setText(getResources().getString(R.string.introduce));
                    break;
                case 4:
                    mWebViewTitle.setVisibility(View.VISIBLE);
                    mTitleTextTV = (TextView) findViewById(R.id.title_tv);
                    mTitleTextTV.setText(getResources().getString(R.string.protocol));
                    break;
            }
        }
		// webview
        web_head = new HashMap<String, String>();
		mWebView.getSettings().setSavePassword(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Removes any object exposed to page scripts under this name, before the bridge below is
		// added.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Enables DOM storage and the application cache on API 7 and later, and points the cache
        // at the application's cache directory when the application context is available.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ECLAIR_MR1)
        {
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            if (DailApplication.mContext!=null&& DailApplication.mContext.getCacheDir()!=null)
            {
                String cacheDirPath= DailApplication.mContext.getCacheDir().getAbsolutePath();
                mWebView.getSettings().setAppCachePath(cacheDirPath);
            }
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setHorizontalScrollbarOverlay(true);
        // Page scripts reach JSMethod through the global name dorsarixJsBridge.
        mWebView.addJavascriptInterface(new JSMethod(), "dorsarixJsBridge");
		mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows goes through overrideURL, and returning true stops
                // the WebView from loading the link itself; ordinary URLs are then loaded by
                // overrideURL with the header map.
                overrideURL(view, url);
                return true;
            }

            @Override
			public void onPageFinished(WebView view, String url) {
				// Closes the waiting dialog, which is created in onCreate or by the login-refresh
				// path, once a page finishes loading.
				AliDialog.dismiss(HybridActivity.this, mWaitingDialog);// 对话框
				super.onPageFinished(view, url);
			}

		});

        // Downloads are not handled in place: the URL is handed to whatever app answers
        // ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        web_head.put("Accept-Encoding", "gzip,deflate");
        // Appends an app-specific token to the default user agent string used for this WebView's
        // requests.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " Dorsarix(QXXH_Android/1.0.2)");
        logger.info("mWebView load url = " + mOpenURL);
        // The start URL goes through the same router as later navigations, so a custom-scheme
        // start URL triggers its native action instead of being loaded.
        overrideURL(mWebView, mOpenURL);
        // The waiting dialog is created after the first load has been started; onPageFinished
        // dismisses it.
        mWaitingDialog = CreateDialog.waitingDialog(this, "");
        mWebView.requestFocus();
    }

    /**
     * Routes a URL: custom-prefix URLs run native actions, the other recognised schemes start
     * activities, and anything else loads in the given WebView with the header map. Most branches
     * take their argument from between the first '(' and the first ')', or up to the end when
     * there is no ')'. For example, a URL ending in copy(12345) yields 12345. When there is no
     * '(', indexOf returns -1, so extraction starts at index 0.
     */
    private void overrideURL(WebView view,String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("aliqin://qinxin:")) {
            // 关闭弹层占位符
            if (url.startsWith("aliqin://qinxin:switchNum()")) {
                HybridActivity.this.finish();
            }
            else if (url.startsWith("aliqin://qinxin:switchNum")) {// 强制刷新秘号
                LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
                HybridActivity.this.finish();
            }
            else if (url.startsWith("aliqin://qinxin:goToChangeNum")){ // 启动修改界面
                ParamsParcelable params = new ParamsParcelable();
                params.setJsbridgeEnabled(true);
                params.setNavBarEnabled(false);
                params.setShowLoading(false);
                // The new number is the text inside the parentheses; together with mUserNum it
                // builds the type-5 page URL, which opens in WVActivity with the parameters set
                // above.
                String mNewSecretNum = url.substring(url.indexOf("(") + 1, url.contains(")") ? url.indexOf(")") : url.length());
                Intent intentView = new Intent(HybridActivity.this, WVActivity.class);
                intentView.putExtra("URL", CommonUtils.getH5Url(5, mUserNum, mNewSecretNum));
                intentView.putExtra("PARAMS", params);
                startActivity(intentView);
                HybridActivity.this.finish();
            }
            else if (url.startsWith("aliqin://qinxin:goToApp")){ // 立即刷新秘号
                LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
                HybridActivity.this.finish();
            }
            else if (url.startsWith("aliqin://qinxin:goToLogin")) { // 去登录 刷新令牌
				final String urlTemp = url;
				// Goes straight to logout and the login screen when there is no token, or when a
				// refresh passed less than 60 seconds ago. Because && binds tighter than ||, the
				// token check applies on its own. isFastDoubleLogin stamps the current time
				// whenever it returns false, so the first call (mLastLoginTime 0) passes and
				// records the time.
				if (isFastDoubleLogin() && mLastLoginTime != 0 || DailApplication.mToke == null) {
					CommonUtils.loginOut(this,false);
					CommonUtils.gotoLogin();
					return;
				}
				// Shows a waiting dialog while the token refresh runs; onPageFinished of the
				// reloaded page closes it.
				mWaitingDialog = CreateDialog.waitingDialog(this, "");
				// 在子线程中去刷新淘宝令牌信息，
				Runnable r = new Runnable() {
					@Override
					public void run() {
						// Runs on the executor thread; a result that is empty or does not contain
						// SUCCESS counts as a failed refresh and sends the user to log in again.
						String str = LoginUtils.invokeAutoLogin();
						if (TextUtils.isEmpty(str) || !str.contains("SUCCESS")) {
							CommonUtils.loginOut(HybridActivity.this,false);
							CommonUtils.gotoLogin();
							return;
						}
						// 在原来的连接上再刷新一次页面。
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								logger.info("reload url = " + urlTemp.substring(urlTemp.indexOf("(") + 1, urlTemp.contains(")") ? urlTemp.indexOf(")") : urlTemp.length()));
								// On success, the page named inside the parentheses is loaded on
								// the UI thread, where WebView calls must be made; this load
								// passes no header map.
								mWebView.loadUrl(urlTemp.substring(urlTemp.indexOf("(") + 1,urlTemp.contains(")") ? urlTemp.indexOf(")") : urlTemp.length()));
							}
						});
					}
				};
				DailApplication.executorService.submit(r);
			}
            else if (url.startsWith("aliqin://qinxin:call(")) { // 拨号界面
				// Tells listeners the number is ready for dialling, then closes the activity; the
				// number in the URL is not read here.
				LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(new Intent("SERRET_NUMBER_READY"));
				HybridActivity.this.finish();
			}
            else if (url.startsWith("aliqin://qinxin:copy")) { // 拷贝剪贴板方法
				ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the text inside the parentheses to the clipboard through the android.text
				// ClipboardManager API, then confirms with a toast.
				mClipboard.setText(url.substring(url.indexOf("(") + 1,url.contains(")") ? url.indexOf(")") : url.length()));
				new MyToast(HybridActivity.this).showinfo(getString(R.string.copy));
			}
            else if (url.startsWith("aliqin://qinxin:toast")) { // toast显示方法
				String mToastMsg = url.substring(url.indexOf("(") + 1,url.contains(")") ? url.indexOf(")") : url.length());
				// The message is URL-decoded before it is shown, so %20 in the URL appears as a
				// space.
				new MyToast(this).showinfo(URLDecoder.decode(mToastMsg));
			}
            else if (url.startsWith("aliqin://qinxin:callBrowser")) {// 打开浏览器
				String mNewUrl = url.substring(url.indexOf("(") + 1,url.contains(")") ? url.indexOf(")") : url.length());
				// Starting the browser can throw, for instance when no app handles the URL; the
				// exception is only logged.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mNewUrl));
					startActivity(i);
				} catch (Exception e) {
                    logger.error(e.getMessage());
				}
			}

            else if(url.startsWith("aliqin://qinxin:openApp")) { //启动原生安卓页面
                // Without a (url:N) argument, the URL names a native screen, which
                // startActivitybyUrl handles.
                if(!url.contains("(url:")) {
                    startActivitybyUrl(url);
                } else {
                    if(url.contains("(url:") && url.contains(")")) {
                        // N, read after the 5-character 'url:', selects the page type passed to
                        // getH5Url together with the stored phone and secret numbers; for example,
                        // openApp(url:3) gives type 3. A non-numeric N makes parseInt throw.
                        String urlType = url.substring(url.indexOf("(url:") + 5, url.contains(")") ? url.indexOf(")") : url.length());
                        if(!TextUtils.isEmpty(urlType)) {
                            url = CommonUtils.getH5Url(Integer.parseInt(urlType), PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum());
                        }
                    }
                    // If the URL still carries the openApp prefix because no rewrite happened
                    // (empty N, or no ')'), the main screen opens instead; otherwise the built
                    // page loads here, with the title bar hidden when there is one.
                    if(url.startsWith("aliqin://qinxin:openApp")) {
                        Intent intentStartActivity = new Intent(this, MainActivity.class);
                        startActivity(intentStartActivity);
                        finish();
                    } else {
                        if (mWebViewTitle != null) {
                            mWebViewTitle.setVisibility(View.GONE);
                        }
                        view.loadUrl(url, web_head);
                        activeApp = true;
                    }
                }
            }
            else { // 切换主页面
				// Any unrecognised custom-prefix action falls back to the main screen.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				HybridActivity.this.finish();
			}
		} else if (url.startsWith("laiwang://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        } else if (url.startsWith("xh://sms/")) {// 短信分享
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("sms",url.replace("xh://sms/", ""));
			startActivity(intent);
			HybridActivity.this.finish();
		} else {
			// Ordinary URLs load in place with the extra headers.
			logger.info("load url = " + url);
			view.loadUrl(url, web_head);
			activeApp = true;
		}
	}

	/**
	 * Opens a native screen named in the URL. Unless the stored page status is 200 or 102, the
	 * user is sent to RemindVerifyActivity. Otherwise MainActivity starts, and it receives the
	 * class name from the parentheses as PUSH_ACTIVITY only when Class.forName can load that
	 * class. The activity finishes in every case.
	 */
	private void startActivitybyUrl(String url) {
        int mCurrentPageStatus = PreferenceHelper.getPageStatus();
        if (mCurrentPageStatus != 200 && mCurrentPageStatus != 102) {
            startActivity(new Intent(this, RemindVerifyActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if(url.contains("(") && url.contains(")")) {
                String activityName = url.substring(url.indexOf("(") + 1, url.contains(")") ? url.indexOf(")") : url.length());
                try {
                    Class classTemp = Class.forName(activityName);
                    if (classTemp != null) {
                        intent.putExtra("PUSH_ACTIVITY", activityName);
                    }
                } catch (ClassNotFoundException e) {
                    logger.error("startActivitybyUrl ClassNotFoundException = " + e.toString());
                }
            }
            startActivity(intent);
        }
        finish();
    }

    public class JSMethod {
        @JavascriptInterface
        public boolean isInstalledApp(String packName) {
            return CommonUtils.isInstalledApp(packName);
        }
        @JavascriptInterface
        public void share(String title, String content, String img, String link) {
            new MyToast(HybridActivity.this).showinfo(HybridActivity.this.getString(R.string.feedback_building));
            return;
        }
    }

	/**
	 * Returns true when less than 60 s (60000 ms) has passed since mLastLoginTime, without
	 * updating it; otherwise it stamps the current time and returns false. Example: with a stamp
	 * at 100000 ms, a call at 130000 gives 30000 and returns true; a call at 170000 gives 70000,
	 * returns false and stamps 170000. A difference of zero or less counts as not fast.
	 */
	private boolean isFastDoubleLogin() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastLoginTime;
		if (0L < timeD && timeD < 60000L) {
			return true;
		} else {
			mLastLoginTime = time;
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView.onResume is public from API 11; on older versions it is looked up by reflection,
		// and any failure is only logged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onResume();
		} else {
			try {
				Method mOnResume = mWebView.getClass().getMethod("onResume");
				mOnResume.invoke(mWebView, (Object[])null);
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
		// Mirror of onResume: pauses the WebView directly on API 11 and later, and by reflection
		// before that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onPause();
		} else {
			try {
				Method mOnPause = mWebView.getClass().getMethod("onPause");
				mOnPause.invoke(mWebView, (Object[])null);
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
		// Stops any load and swaps in a minimal document before destroy() releases the WebView;
		// mWebView must not be used after this.
		mWebView.stopLoading();
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        mWebView.destroy();
        PreferenceHelper.getPageStatus();
        activeApp = false;
        if (mActivity == this) {
            mActivity = null;
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history only when the WebView can go back and its URL
		// contains the host named in this condition; otherwise it broadcasts a silent
		// secret-number refresh and closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack() && mWebView.getUrl() != null && mWebView.getUrl().contains("www.laiwang.com")) {
			mWebView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是返回事件则退出开发框架，返回到menu界面。
			LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
			this.finish();
		}
		// Back is always reported as handled, so the superclass never sees it; other keys go to
		// the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			// The title-bar back icon follows the same history rule as the back key, but closes
			// without the refresh broadcast.
			if (mWebView != null && mWebView.canGoBack() && mWebView.getUrl() != null&& mWebView.getUrl().contains("www.laiwang.com")) {
				mWebView.goBack();
			} else {
				HybridActivity.this.finish();
			}
			break;
		}
	}
}
