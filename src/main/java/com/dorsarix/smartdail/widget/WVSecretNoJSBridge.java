/*
 * Handles calls made from web page script through the WindVane bridge, mapping each action name to
 * a native step: opening screens, logging in again, dialing, copying, toasts, page titles and
 * local broadcasts such as FINISH_WV that other screens act on. initialize must run first, since
 * execute relies on the Activity and web view it stores. execute parses the params into
 * mJSONObject, reads the needed key into the shared mResult and branches on the action; unknown
 * actions report noSuchMethod to the callback and return false. Repeated login requests are
 * throttled by isFastDoubleLogin, which keeps mLastLoginTime between calls.
 */
package com.dorsarix.smartdail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.ParamsParcelable;
import android.taobao.windvane.webview.WVWebView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.StringUtils;
import com.dorsarix.smartdail.view.dailFragment.DailActivity;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;

import org.json.JSONObject;

/**
 * Description: WindVane JSBridge plugin
 * <p>
 * You can call this plugin in Js Just like that:
 * WindVane.call("WVSecretNoJSBridge", "method", {"param"});
 *
 */
public class WVSecretNoJSBridge extends WVApiPlugin {
	
	/**
	 * Set in initialize by casting the context, so the plugin needs an Activity context.
	 */
	private Activity mContext;
	private WVWebView mWVWebView;
	private String mResult;
	private JSONObject mJSONObject;
	/**
	 * Time of the last recorded login attempt in ms; 0 means none yet, which the goToLogin check
	 * relies on.
	 */
	private long mLastLoginTime = 0;
	
	private AliDialog mWaitingDialog;
	
	@Override
	public void initialize(Context context, WVWebView webView) {
		super.initialize(context, webView);
		mContext = (Activity) context;
		mWVWebView = webView;
    }

    /**
     * call method from js
     * @param action the method called by js
     * @param params parameters passed by js
     * @param callback used to return data to js
     * @return false if the action is not exist
     */
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {

		// Web view settings passed as PARAMS to WVActivity by goToChangeNum and openWebView:
		// bridge on, no navigation bar, no loading animation.
		ParamsParcelable param = new ParamsParcelable();
		param.setJsbridgeEnabled(true); //是否支持JSBridge
		param.setNavBarEnabled(false); //是否显示导航栏
		param.setShowLoading(false); //是否显示加载动画

		try
		{
			mJSONObject=new JSONObject(params); 
		}
		catch(Exception e)
		{
		    // Bad or absent params fall back to an empty object, so each later get throws and is
		    // caught in its branch, leaving mResult as it was.
		    mJSONObject = new JSONObject();
		    Log.e("JSONObject",e.getMessage());
		}
		
		if("goToApp".equals(action)) {
			
			// If the main screen is already running it is asked to refresh and this web screen to
			// close; otherwise getSlotInfo starts it once slot details arrive.
			if(CommonUtils.isActivityExist(mContext, MainActivity.class)){
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("FINISH_WV"));
			}else{
				getSlotInfo();
			}
			
        } else if("goToLogin".equals(action)) {
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("backUrl");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}

    		// 短时间内重复登录或没有token时，直接退出并跳转到登录页
    		if (isFastDoubleLogin() && mLastLoginTime != 0 || DailApplication.mToke == null) {
    			CommonUtils.loginOut(mContext, false);
    			CommonUtils.gotoLogin();
    		} else {
    			// Copied to a final local so the worker uses this URL even if a later call
    			// overwrites mResult.
    			final String backUrl = mResult;
    			DailApplication.executorService.submit(new Runnable() {
    				public void run() {
    					// Runs on the shared executor; success is any non-empty result containing
    					// SUCCESS, and the reload is posted to the UI thread because the web view
    					// must be used there. On failure, logout and login navigation run on the
    					// worker thread.
    					String result = LoginUtils.invokeAutoLogin();
    					if (!TextUtils.isEmpty(result) && result.contains("SUCCESS")) { // 自动登录成功
    						mContext.runOnUiThread(new Runnable() {
    							@Override
    							public void run() {
    	    						mWVWebView.loadUrl(backUrl); // 登录成功，重新加载登录前URL
    							}
    						});
    					} else { // 自动登录失败
    						CommonUtils.loginOut(mContext, true);
    						CommonUtils.gotoLogin();
    					}
    				}
    			});
    		}
			
        } else if("call".equals(action)) {
        	mResult = null;
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("num");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	// MainActivity is started first when absent so the dial screen opens on top of it; the
        	// number goes in the TEL extra, which is null if num was absent since mResult was
        	// cleared above.
        	if(!CommonUtils.isActivityExist(mContext, MainActivity.class))
    			mContext.startActivity(new Intent(mContext, MainActivity.class));
    		Intent mIntent=new Intent(mContext, DailActivity.class);
    		mIntent.putExtra("TEL", mResult);
    		mContext.startActivity(mIntent);
    		
    		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("FINISH_WV"));
    
        } else if("copy".equals(action)) {
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("num");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	ClipboardManager mClipboard = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			mClipboard.setText(mResult);
			
			new MyToast(mContext).showinfo(mContext.getString(R.string.copy));

        } else if("toast".equals(action)) {
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("txt");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	new MyToast(mContext).showinfo(mResult);
        	
        } else if("openBrowser".equals(action)) {
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("url");
        		
        		// dealTaobaoUrl opens matching URLs in the installed app; anything else goes to an
        		// ACTION_VIEW intent in a new task. An absent url throws before either, so nothing
        		// opens.
        		if(!dealTaobaoUrl(mResult)){
	        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResult));
	        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	        		mContext.startActivity(intent);
        		}
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        } else if("showLoading".equals(action)) {

			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("SHOW_LOADING"));

        } else if("hideLoading".equals(action)) {

        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("HIDE_LOADING"));

        } else if("setCustomPageTitle".equals(action)) {

        	try
    		{
        		mResult =(String) mJSONObject.get("txt");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	View mView = mContext.findViewById(R.id.titleTextTV);
        	if(mView!=null)
        		((TextView)mView).setText(mResult);

        } else if("getJSCallback".equals(action)) {

        	try {
        		mResult =(String) mJSONObject.get("result");
    		} catch(Exception e) {
    		    Log.e("JSONObject",e.getMessage());
    		}
			// Only a result of exactly "true" keeps the page; anything else steps back in web
			// history, or closes the screen when there is no history.
			if (TextUtils.isEmpty(mResult) || !"true".equals(mResult)) {
				if(mWVWebView != null && mWVWebView.canGoBack()){
					mWVWebView.goBack();
				} else {
					mContext.finish();
				}
			}
			
        } else if("switchNum".equals(action)){
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
        	mContext.finish();
        }else if("goToChangeNum".equals(action)){

        	try
        	{
        		mResult =(String) mJSONObject.get("num");
        	}
        	catch(Exception e)
        	{
        		Log.e("JSONObject",e.getMessage());
        	}

        	Intent intent = new Intent(mContext, WVActivity.class);
        	// The target URL comes from CommonUtils.getH5Url with the stored user phone number and
        	// the num field; this screen closes after starting it.
        	intent.putExtra("URL", CommonUtils.getH5Url(5,PreferenceHelper.getUserPhoneNum(), mResult));
        	intent.putExtra("PARAMS", param);
        	mContext.startActivity(intent);
        	mContext.finish();

        } else if ("openWebView".equals(action)) {

        	String H5Title = null;
        	String supportShare = null;
        	
        	try
    		{
        		// The title goes through StringUtils.getUTF8StringFromGBKString; when it is absent
        		// or empty a loading placeholder is shown instead.
        		H5Title = StringUtils.getUTF8StringFromGBKString((String) mJSONObject.get("title"));

    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	try
    		{
        		mResult =(String) mJSONObject.get("url");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	try
    		{
        		supportShare =(String) mJSONObject.get("supportShare");
    		}
    		catch(Exception e)
    		{
    		    Log.e("JSONObject",e.getMessage());
    		}
        	
        	Intent mIntent=new Intent(mContext, WVActivity.class);
    		mIntent.putExtra("URL", mResult);
    		mIntent.putExtra("PARAMS", param);

    		if(TextUtils.isEmpty(H5Title))
				H5Title = "加载中...";
            mIntent.putExtra("H5_TITLE", H5Title);
    		
    		// The share option is shown only when supportShare is exactly "true".
    		if(!TextUtils.isEmpty(supportShare)&&"true".equals(supportShare))
    			mIntent.putExtra("SHOWSHARE", true);
    		else
    			mIntent.putExtra("SHOWSHARE", false);
    		
    		mContext.startActivity(mIntent);
    		mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

        } else if("logout".equals(action)){
        	CommonUtils.loginOut(mContext, true);
        	CommonUtils.gotoLogin();
        }else if("popWebView".equals(action)){
        	// The whole params object is forwarded as text in the WV_SCRIPT extra of a WV
        	// broadcast before this screen closes.
        	mResult = mJSONObject.toString();
        	Intent mIntent=new Intent("WV");
        	mIntent.putExtra("WV_SCRIPT", mResult);
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
        	mContext.finish();
        }else if ("changeRealNum".equals(action)){
			Intent mIntent = new Intent(mContext, RemindVerifyActivity.class);
			mIntent.putExtra("GOTO", 5);
			mIntent.putExtra("REMIND_VERIFY_ACTIVITY_TYPE", 1);
			mContext.startActivity(mIntent);
			mContext.finish();
		}else {
        	callback.error("noSuchMethod");
            return false;
        }

        return true;
    }
    

	/**
	 * 判断距上次登录是否不足一分钟
	 * @return 不足一分钟时返回true，否则记录本次时间并返回false
	 */
	private boolean isFastDoubleLogin() {
		long nowTime = System.currentTimeMillis();
		long timeD = nowTime - mLastLoginTime;
		// The time is recorded only on a false result, so attempts within the minute keep
		// measuring from the earlier recorded attempt; a clock going backwards gives a
		// non-positive gap and counts as a new attempt.
		if (0 < timeD && timeD < 60000L) {
			return true;
		} else {
			mLastLoginTime = nowTime;
		}
		return false;
	}

    private void getSlotInfo() {

		// Sets currentSimStatus to 300 and asks ProcessDeal for slot details of the stored phone
		// number; the callback ignores its boolean, sets page status 200, starts MainActivity and
		// broadcasts FINISH_WV.
		DailApplication.currentSimStatus = 300;
		ProcessDeal mProcessDeal = new ProcessDeal();
		mProcessDeal
				.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {

					@Override
					public void onResult(boolean b) {
						PreferenceHelper.setPageStatus(200);

						Intent mIntent = new Intent(mContext, MainActivity.class);
						mContext.startActivity(mIntent);
						
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("FINISH_WV"));
						
					}
					
				});

		mProcessDeal.IsSlotDetailNone(mContext, PreferenceHelper.getUserPhoneNum());
	}
    
    private boolean dealTaobaoUrl(String url) {
		boolean mIsTaobaoUrl=false;
    	if(url.contains("taobao.com")&&CommonUtils.isInstalledApp("com.taobao.taobao")){
    		String mResultUrl=url.substring(url.indexOf("//"));
    		Intent intent = new Intent(); 
    		intent.setAction(Intent.ACTION_VIEW); 
    		intent.setPackage("com.taobao.taobao");
    		intent.setData(Uri.parse("taobao:"+mResultUrl));
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			mContext.startActivity(intent);
			mIsTaobaoUrl=true;
    	}
    	return mIsTaobaoUrl;
	}
}
