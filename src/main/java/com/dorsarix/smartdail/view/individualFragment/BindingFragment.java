/*
 * Waits for the user's secret number to be bound, polling its details and offering a manual retry.
 * initView calls refreash(true), which schedules getUserInfo after a delay; a failed pass with
 * forever true schedules one more pass with forever false, and a failed pass with forever false
 * starts a 10 s countdown that then enables the retry button. A result whose first entry has
 * status "USED" stores the details and number, swaps the main adapter's item 4 for a new
 * InitFragment and broadcasts a refresh one second later. mSecretNoGetResponseData is written in
 * handleData and read in updateUI, and onDestroy cancels the countdown and pending retries.
 */
package com.dorsarix.smartdail.view.individualFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.IndividualFragment.InitFragment;
import com.dorsarix.smartdail.view.enter.MainActivity;
import com.dorsarix.smartdail.view.setting.SettingActivity;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentV4;

/**
 * 
 * 获取小号的加载界面
 * 
 * 弹出提示框，提示用户现在在获取小号，重试
 * 
 */
public class BindingFragment extends EasyTraceFragmentV4 implements View.OnClickListener {

	public static DorsaRixLog logger = DorsaRixLog.getLogger(BindingFragment.class.getSimpleName());
	private Activity mActivity;
	private View mLayout;
	private MtopDorsarixSecretNoGetResponseData mSecretNoGetResponseData;
	private TextView mTitleTextTV;
	private ProgressBar mWaitingPB;
	private TextView mVerifyhintTV;
	private TextView mVerifyBtnTV;
	private countDownTimer mCountDownTimer;
	private ImageView mTitleMenuIV;
	/**
	 * Created with the fragment, this Handler posts to the looper of the thread that constructed
	 * it.
	 */
	private Handler mRetryHandler = new Handler();
	
	/**
	 * 获取用户信息，失败时自动重试一次或倒计时后允许手动重试
	 */
	private void getUserInfo(final boolean forever) {

		new ProgressDialogHandle(mActivity) {

			@Override
			public String[] initialContent() {
				return null;
			}

			@Override
			public void handleData() {
				// The response is kept in a field so updateUI can read what handleData fetched.
				mSecretNoGetResponseData = RequestManager.invokeGetSecretNoDetail(PreferenceHelper.getUserPhoneNum(), null);
			}

			@Override
			public void updateUI() {
				// Success requires a non-null, non-empty result; only the first entry is used.
				if ((mSecretNoGetResponseData != null)
						&& (mSecretNoGetResponseData.getResult() != null)
						&& (mSecretNoGetResponseData.getResult().size() > 0)) {
					// 保存号码详细信息
					PreferenceHelper.setUserInfo(mActivity, (SecretNoDetailBean) mSecretNoGetResponseData.getResult().get(0));
					// USED已使用
					if("USED".equals(((SecretNoDetailBean) mSecretNoGetResponseData.getResult().get(0)).getStatus())){
						// 保存小号号码到本地
						PreferenceHelper.setUserSecretPhoneNum(mActivity, ((SecretNoDetailBean) mSecretNoGetResponseData.getResult().get(0)).getSecretNo());
						/*
						 * 发送广播到首页，要求更新首页小号信息
						 */
						InitFragment initFragment = new InitFragment();
						// The fragment at adapter position 4 is replaced by a fresh InitFragment.
						MainActivity.mFragmentAdapter.switchContent(MainActivity.mFragmentAdapter.getItem(4), initFragment);
						
						// The no-argument Handler binds to the current thread's looper and sends
						// the refresh broadcast 1000 ms later.
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_LOCAL"));
							}							
						}, 1000);						
					}else{
						// forever true allows one more automatic pass, now with false; forever
						// false goes to the countdown instead.
						if(forever){
							refreash(false);
						}else{
							mCountDownTimer = new countDownTimer();
							mCountDownTimer.start();
						}
					}
				// 如果获取用户信息失败(网络原因)，重新获取
				} else {						
					if(forever){
						refreash(false);
					}else{
						mCountDownTimer = new countDownTimer();
						mCountDownTimer.start();
					}
				}
			}

		}.show(0);
	}
	
	private void initView(){
		mTitleTextTV = (TextView) mLayout.findViewById(R.id.titleTextTV);
		
		mTitleMenuIV = (ImageView) mLayout.findViewById(R.id.titleMenuIV);
		mTitleMenuIV.setVisibility(View.VISIBLE);
		mTitleMenuIV.setImageResource(R.drawable.icon_setting);
		mTitleMenuIV.setOnClickListener(this);
		mWaitingPB = (ProgressBar) mLayout.findViewById(R.id.waitingPB);
		mVerifyhintTV = (TextView) mLayout.findViewById(R.id.verifyhintTV);
		mVerifyBtnTV = (TextView) mLayout.findViewById(R.id.verifyBtnTV);
		mVerifyBtnTV.setOnClickListener(this);
		
		mWaitingPB.setVisibility(View.VISIBLE);
		// The start state shows the spinner and hides the retry button until a countdown makes it
		// visible.
		mTitleTextTV.setText("我的");
		mVerifyBtnTV.setVisibility(View.INVISIBLE);
		mVerifyhintTV.setText(mActivity.getString(R.string.binding_num_hint));
		
		refreash(true);
	}
	
	private void refreash(final boolean forever) {
		// Every attempt waits 3000 ms on mRetryHandler, bound to the looper of the thread that
		// created the fragment. The first failed pass therefore takes about 6 s before the
		// countdown starts.
		mRetryHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
		// 获取用户信息，设置信息
		getUserInfo(forever);
			}
		}, 3 * 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verifyBtnTV:
			TBS.Page.ctrlClicked(CT.Button, "RetryGetUserInfo");
			// A manual retry passes false, so another failure goes straight to a new countdown
			// instead of an automatic retry.
			getUserInfo(false);
			break;
		case R.id.titleMenuIV:
			// 跳转到设置页面
			Intent intent = new Intent(mActivity, SettingActivity.class);
			// Started through the activity with request code 1, so the result goes to the
			// activity's onActivityResult, not this fragment's.
			mActivity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mLayout = inflater.inflate(R.layout.layout_fragment_remindverify,  container, false);
		mActivity = getActivity();
		PreferenceHelper.setPageStatus(105);
		
		initView();
		
		return mLayout;
	}
	
	@Override
	public void onDestroy() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		// A null token removes every pending callback, so no scheduled getUserInfo runs after
		// destruction.
		mRetryHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	 final class countDownTimer extends CountDownTimer
	  {
	    public countDownTimer()
	    {
	    	// Counts down 10 s in 1 s ticks; the constructor switches the UI to a visible, grey,
	    	// disabled retry button.
	    	super(10000l, 1000l);
	    	mWaitingPB.setVisibility(View.GONE);
	    	mVerifyBtnTV.setVisibility(View.VISIBLE);
	    	mVerifyBtnTV.setText("刷新重试");
	      	mVerifyBtnTV.setEnabled(false);
	    	mVerifyBtnTV.setBackgroundResource(R.drawable.corners_bg_bt_grey);
	      	mVerifyBtnTV.setClickable(false);
	    }

	    @Override
	    public final void onFinish()
	    {
	      	// When the countdown ends the button becomes clickable and yellow, and the hint
	      	// changes to a busy message.
	      	mVerifyBtnTV.setEnabled(true);
	      	mVerifyBtnTV.setClickable(true);
	      	mVerifyBtnTV.setBackgroundResource(R.drawable.select_bg_yellow);
	      	mVerifyhintTV.setText("系统繁忙，请重试。");
	    }

	    @Override
	    public final void onTick(long paramLong)
	    {
	      // Integer division shows whole seconds remaining, e.g. 4600 ms left displays 4.
	      mVerifyhintTV.setText("出号绑定异常，倒数" + paramLong / 1000l + "秒重试。\n若重试无效请拨打10029寻求客服解决");
	    }
	  }
}
