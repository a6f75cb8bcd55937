/*
 * Shows a WindVane hybrid web page under a custom title bar, set up from intent extras: the URL,
 * the title, whether to show the feedback and share buttons, and a style flag. onCreate reads the
 * extras, builds the title bar, registers a local broadcast receiver, shows a waiting dialog and
 * loads the URL into the base class's view controller. The dialog is dismissed when a page
 * finishes or a HIDE_LOADING broadcast arrives. The web view client sends some URL schemes to
 * other installed apps and hides the title bar on URLs containing ".alipay.". Back presses and one
 * console error choose between web history, a page-side back hook and closing the screen.
 */
package com.dorsarix.smartdail.view.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.activity.BaseHybridActivity;
import android.taobao.windvane.webview.ParamsParcelable;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DataProcess;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.umeng.fb.FeedBackActivity;
import com.umeng.fb.FeedbackAgent;
import com.ut.share.SharePlatform;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.component.ShareProcessor;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

import java.util.HashSet;
import java.util.List;

public class WVActivity extends BaseHybridActivity implements View.OnClickListener{

	private View mView;
	private WVWebView mWVWebView;
	private String mUrl;
	private String mTitle;
	
	private RelativeLayout mTitleView;
	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private TextView mTitleFeedbackTV;
	private TextView mTitleShareTV;
	private ImageView mTitleMenuIV;
	private FrameLayout mHelpWV;
	private boolean isShowShare = false;
	private boolean isShowFeedback;
	/**
	 * Read from the "FLAG" extra in initView; when true the title bar gets the white-on-colour
	 * look, and onBackPressed closes the screen directly on one specific page.
	 */
	private boolean flag;
	
	
	private AliDialog mWaitingDialog;

	private Activity mActivity;
	private LocalBroadcastManager broadcastManager;
	private UIReceiver mUIReceiver;
	private String mMsg;
	/**
	 * Starts true and follows onResume/onPause; while false, UIReceiver skips the title and
	 * loading actions but still handles WV and FINISH_WV.
	 */
	private boolean isVisiable = true;
	
    /**
     * Both ids come from the theme's windowAnimationStyle in onCreate and are used in finish();
     * each stays 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation; //退出工程的动画id

    protected int activityCloseExitAnimation;  //退出工程的动画id 
	/**
	 * Reuses a single UIReceiver instance; broadcastManager must already be set, which onCreate
	 * does before initView calls this.
	 */
	private void registerReceiver() {
		if (mUIReceiver == null) {
			mUIReceiver = new UIReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("HIDE_LOADING");
		filter.addAction("SHOW_LOADING");
		filter.addAction("WV");
		filter.addAction("FINISH_WV");
		broadcastManager.registerReceiver(mUIReceiver, filter);
	}

	/**
	 * Paired with registerReceiver and called from onDestroy.
	 */
	private void unregisterReceiver() {
		if (mUIReceiver != null) {
			broadcastManager.unregisterReceiver(mUIReceiver);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;
        //窗口动画
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
		// Must be assigned before initView, because initView registers the receiver through it.
		broadcastManager = LocalBroadcastManager.getInstance(mActivity);
		mUrl = getIntent().getStringExtra("URL");
		isShowFeedback = getIntent().getBooleanExtra("H5_SHOW_FEEDBACK", false);
		mTitle = getIntent().getStringExtra("H5_TITLE");
        isShowShare = getIntent().getBooleanExtra("SHOWSHARE", false);
        mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_activity_help, null);
		setContentView(mView);
		
		initView();
		
		// The dialog shown here is dismissed by onPageFinished or by a HIDE_LOADING broadcast.
		showLoading();
		// Both clients are installed before loadUrl, so the first navigation already passes
		// through them.
		mWVWebView = mViewController.getWebview();
		mWVWebView.setWebViewClient(new MWebViewClient(mActivity));
		mWVWebView.setWebChromeClient(new MWebChromeClient());
        mViewController.loadUrl(mUrl);
        
        // Web contents debugging is switched on only on KitKat or later and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);       	
        }
	}
	
	private void initView() {
		mTitleView = (RelativeLayout)mView.findViewById(R.id.top_title_bar_rl);
		mTitleBackIV = (ImageView)mView.findViewById(R.id.titleBackIV);
		mTitleTextTV = (TextView)mView.findViewById(R.id.titleTextTV);
		mTitleFeedbackTV = (TextView)mView.findViewById(R.id.titleFeedbackTV);
		mTitleShareTV = (TextView)mView.findViewById(R.id.titleShareTV);
		mTitleMenuIV = (ImageView)mView.findViewById(R.id.titleMenuIV);
		mHelpWV = (FrameLayout)mView.findViewById(R.id.helpWV);
		// The base class's view controller is hosted inside the layout's helpWV container.
		mHelpWV.addView(mViewController);
		mTitleBackIV.setOnClickListener(this);
		mTitleFeedbackTV.setOnClickListener(this);
		mTitleShareTV.setOnClickListener(this);
		
		flag = getIntent().getBooleanExtra("FLAG", false);
		if (flag) {
			mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
			mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
			mTitleView.setBackgroundResource(CommonUtils.getBGColor());
			mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
		}
		
		// The menu icon becomes INVISIBLE rather than GONE, so it keeps its space next to the
		// feedback button.
		if(isShowFeedback){
			mTitleFeedbackTV.setVisibility(View.VISIBLE);
			mTitleMenuIV.setVisibility(View.INVISIBLE);
		}

		if(isShowShare){
			mTitleShareTV.setVisibility(View.VISIBLE);
		}
		// With an empty H5_TITLE the layout's text stays; onReceivedTitle may replace it later.
		if(!TextUtils.isEmpty(mTitle)){
			mTitleTextTV.setText(mTitle);
		}
		registerReceiver();
		
		if (!TextUtils.isEmpty(mUrl) && mUrl.contains(".alipay.") && mTitleView != null) {
			mTitleView.setVisibility(View.GONE);
		} else {
			mTitleView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackIV:
				onBackPressed();
				break;
			// Opens the feedback screen on the default conversation id obtained from
			// FeedbackAgent.
			case R.id.titleFeedbackTV: {
				Intent intent = new Intent();
				String conversationId = new FeedbackAgent(this).getDefaultConversation().getId();
				intent.putExtra("conversation_id", conversationId);
				intent.setClass(this, FeedBackActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.titleShareTV:
				shareView();
				break;
		}
	}
	
	private void shareView() {
		String title = "分享至";
		// Shares the web view's current URL, which can differ from the URL the screen opened with.
		String shareUrl = mWVWebView.getUrl();
		
		UserSessionInfo userInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
		if (shareUrl != null && userInfo != null && !TextUtils.isEmpty(userInfo.getUserID())) {
			shareUrl += (shareUrl.contains("?") ? "&" : "?") + "xh=" + DataProcess.en(userInfo.getUserID() + "1234567890");
		}
		
		ShareData data = ShareAPIHelper.genShareData("Page_ShareScene", title, mTitle, shareUrl, BitmapFactory.decodeResource(getResources(), R.drawable.icon_app), null);
		final ShareProcessor processor = new ShareProcessor(mActivity, data);
		
		processor.setLaiwangAppID("YOUR_LAIWANG_APP_ID");
		processor.setLaiwangSecretID("YOUR_LAIWANG_SECRET_ID");
		processor.setWeixinAppID("YOUR_WEIXIN_APP_ID");
		
		processor.setAppName(getResources().getString(R.string.app_name));
		processor.setPakageName("com.dorsarix.smartdail");
		
		// The page title goes to each platform as k_title; LaiwangChat also receives the app name
		// as k_from.
		data.addCustomParam(SharePlatform.Weixin, "k_title", mTitle); //微信分享
		data.addCustomParam(SharePlatform.WeixinPengyouquan, "k_title", mTitle); //朋友圈分享
		data.addCustomParam(SharePlatform.LaiwangChat, "k_title", mTitle); //来往会话分享
		data.addCustomParam(SharePlatform.LaiwangChat, "k_from", getResources().getString(R.string.app_name)); //来往会话分享
		
		DefaultShareView shareView = new DefaultShareView(mActivity);
		
		shareView.setShareData(data);
		// The platform the user picks in the share sheet is passed straight to the processor.
		shareView.setShareListener(new ShareListener() {
			@Override
			public void onShare(ShareAppInfo appinfo) {
				processor.share(appinfo);
			}
		});
        
		//不允许分享的渠道
		HashSet<SharePlatform> diablePlatforms = new HashSet<SharePlatform>();
		diablePlatforms.add(SharePlatform.LaiwangActivity);
		diablePlatforms.add(SharePlatform.LaiwangShare);
		diablePlatforms.add(SharePlatform.QZone);
		diablePlatforms.add(SharePlatform.TencentWeibo);
		diablePlatforms.add(SharePlatform.Wangxin);
		// Platforms in this set are left out of the list that nativeShareAppList returns.
		processor.setDisableSharePlatforms(diablePlatforms);
		
		List<ShareAppInfo> appInfos = processor.nativeShareAppList();
		// With no share app available the sheet is never shown and the tap does nothing.
		if (appInfos == null || appInfos.size() == 0) {
			return;
		}
		
		shareView.makeView(title, appInfos);
		
	}

	@Override
	public void onBackPressed() {
		// Nothing loaded yet, so the screen just closes.
		if (TextUtils.isEmpty(mWVWebView.getUrl())) {
			finish();
			return;
		}
		if (!TextUtils.isEmpty(mWVWebView.getUrl())) {
			// On these two pages the back press goes to the page: the script calls
			// window._windvane_backControl if it is defined and hands its result to the
			// SecretNoJSBridge getJSCallback call, and the activity stays open.
			if (mWVWebView.getUrl().contains("taobao.com/aliqin/priv") || mWVWebView.getUrl().contains("taobao.com/app/qinxin")) {
				String apiKey = "javascript: var result = window._windvane_backControl && window._windvane_backControl(); window.WindVane.call('SecretNoJSBridge', 'getJSCallback', {result: result});";
				mViewController.loadUrl(apiKey);
			} else {
				// With flag set, the page whose URL contains "life?stop=1&apikey=ali" closes the
				// screen instead of going back in history.
				if (flag && mWVWebView.getUrl().contains("life?stop=1&apikey=ali")) {
					finish();
				} else if(mWVWebView.canGoBack()){
					mWVWebView.goBack();
				} else {
					// When there is no history left, a local SERRET_NUMBER_REFRESH_SLIENCE
					// broadcast goes out before closing; the console handler does the same.
					Intent broadIntent = new Intent("SERRET_NUMBER_REFRESH_SLIENCE");
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broadIntent);
					finish();
				}
			}
		} 
	}

	private void showLoading() {
		// Posts to the UI thread, so callers on any thread can use it.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new dialog is created only when none is showing, so repeated SHOW_LOADING
				// broadcasts don't stack dialogs; if creation throws, the exception is ignored and
				// the field keeps its old value.
				if (mWaitingDialog == null || (mWaitingDialog != null && !mWaitingDialog.isShowing())) {
					try {
						mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
					} catch (Exception e) {
						
					}
				}
			}
		});
	}

	private void hideLoading() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Dismisses only a dialog that is showing, so repeated calls, such as from
				// onPageFinished and onDestroy, have no extra effect.
				if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Builds parameters that turn on the JS bridge and turn off the native nav bar and the
	 * built-in loading view.
	 */
	private ParamsParcelable getParams_2() {
        ParamsParcelable params = new ParamsParcelable();
        params.setJsbridgeEnabled(true);
        params.setNavBarEnabled(false);
        params.setShowLoading(false); 
        return params;
    }

	public class UIReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only while visible: the URL extra is stored in mMsg, H5_TITLE replaces mTitle (which
			// shareView uses), and the loading actions take effect.
			if (isVisiable) {
				mMsg = intent.getStringExtra("URL");
				if (intent.hasExtra("H5_TITLE")) mTitle = intent.getStringExtra("H5_TITLE");
				if (intent.getAction().equals("HIDE_LOADING")) {
					// mUrl holds the last URL seen by shouldOverrideUrlLoading; on Alipay URLs the
					// broadcast is ignored, and only onPageFinished dismisses the dialog.
					if (mUrl.contains(".alipay.")) {
						return;
					}
					hideLoading();
				} else if (intent.getAction().equals("SHOW_LOADING")) {
					showLoading();
				}
			}
			// The WV_SCRIPT extra is inserted verbatim as the detail of a 'resume' event
			// dispatched on window, so it must be a JS expression such as {"a":1}; a missing extra
			// concatenates as null and gives detail: null.
			if (intent.getAction().equals("WV")) {
				String wvScript = "javascript:(function(){" +
						"var event = new CustomEvent('resume', { 'detail': " + intent.getStringExtra("WV_SCRIPT") + " });" +
						"window.dispatchEvent(event);" +
						"})()";
				if (mViewController != null) {
					mViewController.loadUrl(wvScript);
				}
			} else if (intent.getAction().equals("FINISH_WV")) {
				finish();
			}
		}
	}

	private class MWebViewClient extends WVWebViewClient {

		public MWebViewClient(Context context) {
			super(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Stays true for the app-scheme branches, so those URLs never load in the web view,
			// whether or not the target app is installed.
			boolean b = true;
			if (url.contains(".alipay.") && mTitleView != null) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
			}
			mUrl = url;
			if (url.contains("mlapp/odetail") || url.startsWith("taobao://")) {
				Intent taobaoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				taobaoIntent.setPackage("com.taobao.taobao");
				taobaoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				List<ResolveInfo> taobaoApps = getPackageManager().queryIntentActivities(taobaoIntent, PackageManager.MATCH_DEFAULT_ONLY);
				if (taobaoApps.size() > 0) {
					startActivity(taobaoIntent);
				} else {
					Toast.makeText(WVActivity.this, "请先安装手机淘宝后打开", Toast.LENGTH_SHORT).show();
				}
			} else if (url.startsWith("fleamarket://")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setPackage("com.taobao.idlefish");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				List<ResolveInfo> laiwangApps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (laiwangApps.size() > 0) {
					startActivity(intent);
				} else {
					Toast.makeText(WVActivity.this, "请先安装闲鱼后打开", Toast.LENGTH_SHORT).show();
				}
			} else {
				// All other URLs are left to WVWebViewClient's decision.
				b = super.shouldOverrideUrlLoading(view, url);
			}
			return b;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for every finished page, Alipay ones included, so it is the dismissal path that
			// HIDE_LOADING can't block.
			hideLoading();
			super.onPageFinished(view, url);
		}
	}
	
	private class MWebChromeClient extends WVWebChromeClient {

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// A console message with this text triggers the same history-or-close logic as the
			// final branches of onBackPressed.
			if (consoleMessage.message().contains("'call' of undefined")) {
				if(mWVWebView.canGoBack()){
					mWVWebView.goBack();
				} else {
					Intent broadIntent = new Intent("SERRET_NUMBER_REFRESH_SLIENCE");
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broadIntent);
					finish();
				}
			}
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title) && !title.equals(getResources().getString(R.string.help)) && !title.startsWith("http://")
					&& !title.startsWith("https://") && !title.equalsIgnoreCase(WVActivity.this.url) && !title.equalsIgnoreCase(WVActivity.this.url.substring(7)) && !title.equalsIgnoreCase(WVActivity.this.url.substring(8))) {
				mTitleTextTV.setText(title);
			}
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The alert's result is confirmed right away, so the page's alert call returns without
			// waiting for the user.
			result.confirm();
			return super.onJsAlert(view, url, message, result);
		}
	};
	
    @Override
    protected void onResume() {
        // Re-enables the UIReceiver title and loading handling once the screen is in front.
        isVisiable = true;
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        isVisiable = false;
        super.onPause();
    }
    
    
    @Override
    protected void onDestroy() {
    	// Dismisses the dialog and unregisters the receiver before the base class tears down.
    	hideLoading();
        unregisterReceiver();
    	super.onDestroy();
    }
    
    @Override
    public void finish() {
    	// Every way of closing the screen, including FINISH_WV and the back paths, runs through
    	// here and uses the theme's close animations, or none when both ids are 0.
    	super.finish();
        //设置退出工程的动画
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
