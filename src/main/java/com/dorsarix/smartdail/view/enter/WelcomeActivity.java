/*
 * Shows a three-page welcome pager built entirely in code, then hands off to login. initViews
 * fills imageViewsRL with one RelativeLayout per page, and MyAdapter serves those same views to
 * the ViewPager by position while the page listener swaps the dot indicator. Tapping the enter
 * image on the last page clears the first-launch flag and calls goLogin, which shows a waiting
 * dialog on the UI thread and runs SSO login on the shared executor. Depending on the result it
 * opens AutoLoginActivity or LoginActivity and finishes this activity. onCreate also submits a
 * separate background check that reports a dual-mode mismatch event.
 */
package com.dorsarix.smartdail.view.enter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.login.sso.SSOLogin;
import com.taobao.android.ssologin.TaoSsoLoginResult;
import com.dorsarix.smartdail.utils.CommitEventWDMUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示欢迎引导页，之后进行登录
 * 
 */
public class WelcomeActivity extends EasyTraceActivity {

	private List<View> imageViewsRL;
	private ViewPager viewPager;
	private int screenWidth;
	private int screenHeight;
	private ImageView mDotIV;	
	private AliDialog mWaitingDialog;

	/**
	 * 保存状态栏高度
	 */
	private void getStatusBarHeight() {
		// The top of the window's visible display frame is the first row below the status bar, so
		// it is stored as the status bar height.
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		PreferenceHelper.setStatusHeight(frame.top);
	}

	private void goLogin() {
		// goLogin only runs from the enter click, so by then the window has been laid out and the
		// frame measured here is filled in.
		getStatusBarHeight();
		// The dialog is created on the UI thread, while the executor task below reads
		// mWaitingDialog to dismiss it.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// 请稍后弹窗
				mWaitingDialog = CreateDialog.waitingDialog(WelcomeActivity.this, getString(R.string.login_waiting_hint));
			}
			
		});
		DailApplication.executorService.submit(new Runnable(){
			@Override
			public void run() {
				// 判断是否登录成功,如果成功 进入自动登录界面
				TaoSsoLoginResult ssoResult = SSOLogin.getIntance().ssoLogin();
				// A null result is treated the same as an unsuccessful one.
				boolean loginSuccess = ssoResult != null && ssoResult.isSuccess();
				
				// The dialog is dismissed before branching, so it closes whether login succeeds or
				// fails.
				AliDialog.dismiss(WelcomeActivity.this, mWaitingDialog);
				if (loginSuccess) {
					PreferenceHelper.setNick(SSOLogin.getIntance().getSsoLoginUsername());
					DailApplication.isLoginSuccess = true;
					TBS.updateUserAccount(SSOLogin.getIntance().getSsoLoginUsername());
					Intent enterIntent = new Intent(WelcomeActivity.this,
							AutoLoginActivity.class);
					// The SSO username is passed under the key "USER_ID", the same value just
					// saved as the nick and sent to TBS.
					enterIntent.putExtra("USER_ID", SSOLogin.getIntance().getSsoLoginUsername());
					startActivity(enterIntent);
					finish();
				} else {
					// 清除用户信息 直接跳转到登录页面
					PreferenceHelper.clearUserData();
					startActivity(new Intent(WelcomeActivity.this,
							LoginActivity.class));
					finish();
				}
			}
		
		});
	}


	
	private void initViews(){
		screenHeight = DensityUtil.getRealHeightPixels(this);
		screenWidth = DensityUtil.getWidthPixels(this);
		imageViewsRL = new ArrayList<View>();
		
		mDotIV = (ImageView)findViewById(R.id.dotIV);
		
		// The enter button is 3/8 of the screen wide and 1/8 high, e.g. 405 x 135 px on a 1080 px
		// wide screen.
		RelativeLayout.LayoutParams enterIVParams = new RelativeLayout.LayoutParams(screenWidth*3/8, screenWidth/8);
		enterIVParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// -1 is RelativeLayout.TRUE, so this enables horizontal centering.
		enterIVParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		enterIVParams.bottomMargin = DensityUtil.dip2px(this, 35);
		
		
		
		// Heights scale a 1080-wide design by the real width; at 720 px the title is 312*720/1080
		// = 208 px and the page image 1254*720/1080 = 836 px.
		RelativeLayout.LayoutParams titleIVParams = new RelativeLayout.LayoutParams(screenWidth, 312*screenWidth/1080);
		RelativeLayout.LayoutParams pageIVParams = new RelativeLayout.LayoutParams(screenWidth, 1254*screenWidth/1080);
		// The top margin equals the title height, so the page image starts right below the title.
		pageIVParams.topMargin = 312*screenWidth/1080;
		
		// page1
		RelativeLayout firstPageRL = new RelativeLayout(this);
		// The same titleIVParams and pageIVParams objects are reused on all three pages, so
		// changing one changes every page.
		firstPageRL.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		firstPageRL.setBackgroundColor(getResources().getColor(R.color.bg_welcome_0));
		
		ImageView firstPageTitleIV = new ImageView(this);
		firstPageTitleIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_title_0));
		firstPageTitleIV.setAdjustViewBounds(true);
		firstPageTitleIV.setLayoutParams(titleIVParams);
		firstPageRL.addView(firstPageTitleIV);
				
		ImageView firstPageIV = new ImageView(this);
		firstPageIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_0));
		firstPageIV.setAdjustViewBounds(true);
		firstPageIV.setLayoutParams(pageIVParams);
		firstPageRL.addView(firstPageIV);
		
		// Pages are added in order, so list index 0, 1, 2 becomes pager position 0, 1, 2.
		imageViewsRL.add(firstPageRL);
		
		// page2
		RelativeLayout secondPageRL = new RelativeLayout(this);
		secondPageRL.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		secondPageRL.setBackgroundColor(getResources().getColor(R.color.bg_welcome_0));
		
		ImageView secondPageTitleIV = new ImageView(this);
		secondPageTitleIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_title_1));
		secondPageTitleIV.setAdjustViewBounds(true);
		secondPageTitleIV.setLayoutParams(titleIVParams);
		secondPageRL.addView(secondPageTitleIV);
		
		ImageView secondPageIV = new ImageView(this);
		secondPageIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_1));
		secondPageIV.setAdjustViewBounds(true);
		secondPageIV.setLayoutParams(pageIVParams);
		secondPageRL.addView(secondPageIV);
		
		imageViewsRL.add(secondPageRL);		
		
		// page3
		RelativeLayout thirdPageRL = new RelativeLayout(this);
		thirdPageRL.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		thirdPageRL.setBackgroundColor(getResources().getColor(R.color.bg_welcome_0));
		
		ImageView thirdPageTitleIV = new ImageView(this);
		thirdPageTitleIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_title_2));
		thirdPageTitleIV.setAdjustViewBounds(true);
		thirdPageTitleIV.setLayoutParams(titleIVParams);
		thirdPageRL.addView(thirdPageTitleIV);
		
		ImageView thirdPageIV = new ImageView(this);
		thirdPageIV.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_2));
		thirdPageIV.setAdjustViewBounds(true);
		thirdPageIV.setLayoutParams(pageIVParams);
		thirdPageRL.addView(thirdPageIV);
		
		ImageView thirdPageEnterIV = new ImageView(this);
		thirdPageEnterIV.setImageResource(R.drawable.page_enter);
		thirdPageEnterIV.setLayoutParams(enterIVParams);
		thirdPageEnterIV.setAdjustViewBounds(true);
		thirdPageRL.addView(thirdPageEnterIV);
					
		thirdPageEnterIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first-launch flag is cleared before login starts, whether or not login then
				// succeeds.
				PreferenceHelper.setFirstInApp(false);
				// 登录
				goLogin();
			}
		});
		
		imageViewsRL.add(thirdPageRL);
		
		viewPager = (ViewPager) findViewById(R.id.vp);
		// The adapter reads imageViewsRL, so the list must be complete before it is set here.
		viewPager.setAdapter(new MyAdapter());		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each page position has its own dot image; any other position leaves the dot
				// unchanged.
				switch (position) {
				case 0:
					mDotIV.setImageResource(R.drawable.page_dot_0);
					break;
				case 1:
					mDotIV.setImageResource(R.drawable.page_dot_1);
					break;
				case 2:
					mDotIV.setImageResource(R.drawable.page_dot_2);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_guide);
		
		initViews();
		
		DailApplication.executorService.submit(new Runnable(){

			@Override
			public void run() {
				// This runs off the UI thread and only reports an event; it does not affect the
				// pager or login.
				if (TelephonyManagerHelper.getInstance().isSingleMode() && PhoneInfoHelper.isDualModeInBase()) {
					CommitEventWDMUtils.dualJudgeFailcommitEventForWDM();
				}
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count is the list size, three after initViews.
			return imageViewsRL.size();
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {
			// instantiateItem returns the page view itself, so identity comparison is enough to
			// match key and view.
			return container == obj;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViewsRL.get(position), 0);
			return imageViewsRL.get(position);
		}
	}

}
