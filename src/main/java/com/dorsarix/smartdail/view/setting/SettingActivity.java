/*
 * Settings screen that shows the user's phone number and nickname, badges for new or expiring
 * coupons and unread activity messages, and routes taps to other screens or web pages. onCreate
 * binds the views and keeps one serializable extra for later forwarding. Each onResume refreshes
 * the phone number and nick from preferences and submits two background requests, whose results
 * are posted back to the UI thread as badge updates. A switch picks the SMS or push channel: the
 * label and DailApplication.isUsedPushSMS change at once, a request is sent, and any failure
 * reverts both, while a 60-second countdown refuses further toggles. Logout and phone-number
 * change each go through a confirm dialog, and onDestroy dismisses both dialogs.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.MtopDorsarixMsgCountResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUserCouponResponseData;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SettingActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static reference to the most recently created instance, assigned in onCreate; the dialog
	 * listeners, toasts and start calls go through it rather than the enclosing instance.
	 */
	public static Activity mActivity;
	private TextView mTitleTextTV;
	private ImageView mTitleBackIV;
	private RelativeLayout mTitleRL;
	private TextView mSettingLogoutTV;
	private TextView mSettingAccountTV;
	private TextView mSettingPhoneTV;
	private RelativeLayout mSettingPhoneRL;
	private RelativeLayout mSettingAboutRL;
	private RelativeLayout mSettingCouponRL;
	private RelativeLayout mSettingActivityRL;
	private RelativeLayout mSettingShareRL;
	private RelativeLayout mSettingFeedbackRL;
	private RelativeLayout mSettingExperienceRL;
	private AliDialog mAlertDialog;
	private AliDialog mChangePhone;
	private SwitchButton mPushSMSSBT;

	private String mNick;
	private String mUserNum;
	private Bitmap mQRBitmap;
	private ScrollView settingSV;
	/**
	 * Extra passed in by the caller under "INTENT_EXTRA_URL"; it may be null and is only forwarded
	 * unchanged to IntroduceActivity when the share row is tapped.
	 */
	private MtopDorsarixSecretConstantResponseData mSecretItemInfoResponseData;
	/**
	 * Written on an executor thread by getCouponInfo and read on the UI thread by onClick, which
	 * also clears its new-coupon value after the coupon row is tapped.
	 */
	private MtopDorsarixSecretUserCouponResponseData mMtopDorsarixCouponExistResponseData;
	private MtopDorsarixMsgCountResponseData mMtopDorsarixMsgCountResponseData;
	private TextView mSettingCouponCardLeft;
	private TextView mSettingCouponCardRight;
	/**
	 * Original background of the right coupon badge, captured before initData can replace it with
	 * a flat colour, so the expiring-soon style can be restored later.
	 */
	private Drawable mSettingCouponCardRightBg;
	private TextView mSettingActivityCard;
	private TextView mSettingPushSMSTV;
	private TextView mSettingExperienceTV;
	/**
	 * Starts true so the first toggle is accepted; the countDownTimer constructor sets it false
	 * and its onFinish sets it back to true 60 seconds later.
	 */
	private boolean isTimerCountDownFinish = true;

	@Override
	protected void onDestroy() {
		if (mQRBitmap != null) {
			mQRBitmap.recycle();
			mQRBitmap = null;
		}
		// Both confirm dialogs are dismissed before super.onDestroy so neither is left attached to
		// a window that is going away.
		AliDialog.dismiss(mActivity, mChangePhone);
		AliDialog.dismiss(mActivity, mAlertDialog);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_setting);
		mActivity = this;
		mSecretItemInfoResponseData = (MtopDorsarixSecretConstantResponseData) getIntent()
				.getSerializableExtra("INTENT_EXTRA_URL");
		initView();
	}

	/**
	 * 请求卡劵信息
	 */
	private void getCouponInfo() {
		// The request runs on the shared executor, so initData, not this runnable, must hop to the
		// UI thread before touching any view.
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				mMtopDorsarixCouponExistResponseData = RequestManager.getCouponInfo();
				// A null response leaves the field null and the coupon badges as they were drawn
				// last time.
				if (mMtopDorsarixCouponExistResponseData != null) {
					initData();
				}
			}
		});
	}

	/**
	 * 请求消息数量
	 */
	private void getMsgCount() {
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				final MtopDorsarixMsgCountResponseData msgCount = RequestManager.getMsgCount();
				mMtopDorsarixMsgCountResponseData = msgCount;

				if (msgCount != null) {
					// A result of "0" hides the badge and clears its text; any other non-null
					// result is shown prefixed with "新", so "3" becomes "新3". A null response
					// changes nothing on screen.
					if ("0".equals(msgCount.getResult())) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mSettingActivityCard.setVisibility(View.INVISIBLE);
								mSettingActivityCard.setText("");
							}
						});
					} else {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mSettingActivityCard.setVisibility(View.VISIBLE);
								mSettingActivityCard.setText("新" + msgCount.getResult());
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Called from the executor thread; the field is copied into a local first so the UI runnable
	 * works on one consistent response even if a later refresh replaces the field.
	 */
	private void initData() {
		final MtopDorsarixSecretUserCouponResponseData coupon = mMtopDorsarixCouponExistResponseData;
		if (coupon == null) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The left badge shows only when the new-coupon count is a non-empty number above
				// zero; "0" or an empty string hides it with GONE.
				if (!TextUtils.isEmpty(coupon.getCouponNew())
						&& Integer.parseInt(coupon.getCouponNew()) > 0) {
					mSettingCouponCardLeft.setVisibility(View.VISIBLE);
					mSettingCouponCardLeft.setText("新" + coupon.getCouponNew());
				} else {
					mSettingCouponCardLeft.setVisibility(View.GONE);
				}

				// The expiring count takes priority for the right badge. Only when it is absent or
				// zero, and the left badge is hidden, does the right badge show the available
				// count instead; for example new "0", expiring "" and available "5" gives a hidden
				// left badge and a grey "5张" on the right.
				if (!TextUtils.isEmpty(coupon.getValToExpire())
						&& Integer.parseInt(coupon.getValToExpire()) > 0) {
					mSettingCouponCardRight.setVisibility(View.VISIBLE);
					mSettingCouponCardRight.setText("即将过期" + coupon.getValToExpire());
					// Restores the background saved in initView, since the available-count branch
					// below overwrites it with a transparent colour on an earlier refresh.
					mSettingCouponCardRight.setBackgroundDrawable(mSettingCouponCardRightBg);
					mSettingCouponCardRight.setTextColor(getResources().getColor(R.color.white));
				} else if (mSettingCouponCardLeft.getVisibility() == View.GONE
						&& !TextUtils.isEmpty(coupon.getValAvailiable())
						&& Integer.parseInt(coupon.getValAvailiable()) > 0) {
					mSettingCouponCardRight.setVisibility(View.VISIBLE);
					mSettingCouponCardRight.setText(coupon.getValAvailiable() + "张");
					mSettingCouponCardRight.setBackgroundColor(getResources().getColor(R.color.bg_transparent));
					mSettingCouponCardRight.setTextColor(getResources().getColor(R.color.text_grey_dark));
				} else {
					mSettingCouponCardRight.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 初始化控件
	 */

	private void initView() {
		mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setOnClickListener(this);
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		mTitleTextTV.setText("设置");
		settingSV = (ScrollView) findViewById(R.id.settingSV);
		mSettingLogoutTV = (TextView) findViewById(R.id.settingLogoutTV);
		mSettingAccountTV = (TextView) findViewById(R.id.settingAccountTV);
		mSettingPhoneRL = (RelativeLayout) findViewById(R.id.settingPhoneRL);
		mSettingPhoneRL.setOnClickListener(this);
		mSettingPhoneTV = (TextView) findViewById(R.id.settingPhoneTV);
		mSettingExperienceRL = (RelativeLayout) findViewById(R.id.settingExperienceRL);
		mSettingExperienceRL.setOnClickListener(this);
		mSettingAboutRL = (RelativeLayout) findViewById(R.id.settingAboutRL);
		mSettingAboutRL.setOnClickListener(this);
		mSettingLogoutTV.setOnClickListener(this);
		mSettingShareRL = (RelativeLayout) findViewById(R.id.settingShareRL);
		mSettingShareRL.setOnClickListener(this);
		mSettingFeedbackRL = (RelativeLayout) findViewById(R.id.settingFeedbackRL);
		mSettingFeedbackRL.setOnClickListener(this);
		mSettingCouponRL = (RelativeLayout) findViewById(R.id.settingCouponRL);
		mSettingCouponRL.setOnClickListener(this);
		mSettingActivityRL = (RelativeLayout) findViewById(R.id.settingActivityRL);
		mSettingActivityRL.setOnClickListener(this);
		mSettingCouponCardLeft = (TextView) findViewById(R.id.settingCouponCardLeft);
		mSettingCouponCardRight = (TextView) findViewById(R.id.settingCouponCardRight);
		// Must run before any initData call, because initData may later replace this background.
		mSettingCouponCardRightBg = mSettingCouponCardRight.getBackground();
		mSettingActivityCard = (TextView) findViewById(R.id.settingActivityCard);
		mSettingPushSMSTV = (TextView) findViewById(R.id.settingPushSMSTV);
		mSettingExperienceTV = (TextView) findViewById(R.id.settingExperienceTV);

		mPushSMSSBT = (SwitchButton) findViewById(R.id.push_sms_sb);
		// The switch is preset from the global flag before the listener is attached on the next
		// line, so the initial state never reaches PushSMSListener and sends no request.
		if (DailApplication.isUsedPushSMS) {
			mPushSMSSBT.setCheckedNotCallHanle(true);
			mSettingPushSMSTV.setText(R.string.push_sms_push);
		}
		mPushSMSSBT.setOnCheckedChangeListener(new PushSMSListener());
	}

	/**
	 * Sends the chosen channel, "1" when the switch is turned on and "0" when it is turned off.
	 * The listener callbacks treat a system error, an error, or a success whose data.result is
	 * "false" as failure.
	 */
	private void requestSMSAgree(String type) {
		MtopDorsarixSecretSmsAgreeRequest request = new MtopDorsarixSecretSmsAgreeRequest();
		request.setType(type);
		RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {

			@Override
			public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
				Toast.makeText(DailApplication.mContext, "短信Push通道切换失败，请稍后重试", Toast.LENGTH_SHORT).show();
				// By this point the switch already holds the user's new value, so flipping it to
				// the opposite of its current state restores the previous choice along with the
				// label and the global flag.
				if (mPushSMSSBT.isChecked()) {
					mPushSMSSBT.setCheckedNotCallHanle(false);
					mSettingPushSMSTV.setText(R.string.push_sms_sms);
					DailApplication.isUsedPushSMS = false;
				} else {
					mPushSMSSBT.setCheckedNotCallHanle(true);
					mSettingPushSMSTV.setText(R.string.push_sms_push);
					DailApplication.isUsedPushSMS = true;
				}
			}

			@Override
			public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
				// A null outDo, or any result other than "false", keeps the new state that
				// PushSMSListener already applied.
				if (outDo != null) {
					MtopDorsarixSecretSmsAgreeResponseData data = (MtopDorsarixSecretSmsAgreeResponseData) outDo.getData();
					if ("false".equals(data.result)) {
						Toast.makeText(DailApplication.mContext, "短信Push通道切换失败，请稍后重试", Toast.LENGTH_SHORT).show();
						if (mPushSMSSBT.isChecked()) {
							mPushSMSSBT.setCheckedNotCallHanle(false);
							mSettingPushSMSTV.setText(R.string.push_sms_sms);
							DailApplication.isUsedPushSMS = false;
						} else {
							mPushSMSSBT.setCheckedNotCallHanle(true);
							mSettingPushSMSTV.setText(R.string.push_sms_push);
							DailApplication.isUsedPushSMS = true;
						}
					}
				}
			}

			@Override
			public void onError(int requestType, MtopResponse response, Object requestContext) {
				Toast.makeText(DailApplication.mContext, "短信Push通道切换失败，请稍后重试", Toast.LENGTH_SHORT).show();
				if (mPushSMSSBT.isChecked()) {
					mPushSMSSBT.setCheckedNotCallHanle(false);
					mSettingPushSMSTV.setText(R.string.push_sms_sms);
					DailApplication.isUsedPushSMS = false;
				} else {
					mPushSMSSBT.setCheckedNotCallHanle(true);
					mSettingPushSMSTV.setText(R.string.push_sms_push);
					DailApplication.isUsedPushSMS = true;
				}
			}
		}).startRequest(MtopDorsarixSecretSmsAgreeResponse.class);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 获取消息数量
		 */
		getMsgCount();
		/**
		 * 获取卡劵信息
		 */
		getCouponInfo();

		// Each return to the screen scrolls back to the top.
		settingSV.smoothScrollTo(0, 0);
		mUserNum = PreferenceHelper.getUserPhoneNum();
		// A non-empty number still shown from an earlier resume that differs from the stored one
		// means the number changed while this screen was in the background, so a success toast is
		// shown before the new value replaces it.
		if (!TextUtils.isEmpty(mSettingPhoneTV.getText()) && !mSettingPhoneTV.getText().equals(mUserNum)) {
			new MyToast(mActivity).showinfo(getString(R.string.change_num_success));
		}
		mSettingPhoneTV.setText(mUserNum);
		// With no stored number the phone row is hidden, which also removes the entry point to the
		// change-number dialog.
		if (TextUtils.isEmpty(mUserNum)) {
			mSettingPhoneRL.setVisibility(View.GONE);
		}
		// The nick comes from preferences first; otherwise it is taken from the session info and
		// written back to preferences when non-empty. With no session info the account text is
		// left unchanged.
		mNick = PreferenceHelper.getNick();
		if (TextUtils.isEmpty(mNick)) {
			UserSessionInfo mInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
			if (mInfo != null) {
				mNick = mInfo.getNick();
				if (!TextUtils.isEmpty(mNick)) {
					PreferenceHelper.setNick(mNick);
				}
				mSettingAccountTV.setText(mNick);
			}
		} else {
			mSettingAccountTV.setText(mNick);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

	@Override
	public void onClick(View v) {
		// 初始化ParamsParcelable并设置是否含有NavBar和loading框
		ParamsParcelable params = new ParamsParcelable();
		// One set of web-view parameters is built per tap and passed to each WVActivity launch
		// below; the other branches ignore it.
		params.setJsbridgeEnabled(true);
		params.setNavBarEnabled(false);
		params.setShowLoading(false);

		switch (v.getId()) {
		case R.id.settingCallNotifyRL:
			TBS.Page.ctrlClicked(CT.Button, "CallNotify");
			Intent mIntent = new Intent(mActivity, CallNotifyActivity.class);
			mActivity.startActivity(mIntent);

			break;
		case R.id.settingShareRL:
			TBS.Page.ctrlClicked(CT.Button, "Share");

			mIntent = new Intent(this, IntroduceActivity.class);
			if (mSecretItemInfoResponseData != null) {
				mIntent.putExtra("INTENT_EXTRA_URL", mSecretItemInfoResponseData);
			}
			startActivity(mIntent);

			break;
		case R.id.settingLogoutTV:

			mAlertDialog = CreateDialog.alertDialog(this, "", getString(R.string.logout_hint), "取消", "确定",
					new CancelUpdateClickListen(false), new LogOutClickListener());
			break;
		case R.id.settingPhoneRL:

			TBS.Page.ctrlClicked(CT.Button, "ChangePhoneNum");

			mChangePhone = CreateDialog.alertDialog(this, "", getString(R.string.change_num_hint), "取消", "更正",
					new CancelBtnClickListener(), new ChangeBtnClickListener());
			break;

		case R.id.settingCouponRL:
			TBS.Page.ctrlClicked(CT.Button, "SecretCoupon");
			// Tapping the coupon row marks new coupons as seen locally by blanking the count and
			// hiding the left badge; the next onResume fetch can show it again.
			if (mMtopDorsarixCouponExistResponseData != null
					&& !TextUtils.isEmpty(mMtopDorsarixCouponExistResponseData.getCouponNew())
					&& Integer.parseInt(mMtopDorsarixCouponExistResponseData.getCouponNew()) > 0) {
				mMtopDorsarixCouponExistResponseData.setCouponNew("");
				mSettingCouponCardLeft.setVisibility(View.GONE);
			}

			Intent intent = new Intent(mActivity, WVActivity.class);
			intent.putExtra("H5_TITLE", "我的卡劵");
			intent.putExtra("URL", CommonUtils.getH5Url(7, PreferenceHelper.getUserPhoneNum(),
					null));
			intent.putExtra("PARAMS", params);
			mActivity.startActivity(intent);
			break;
		case R.id.settingActivityRL:

			TBS.Page.ctrlClicked(CT.Button, "NewsNotify");

			mIntent = new Intent(mActivity, WVActivity.class);
			// 传入活动消息url
			mIntent.putExtra("URL", CommonUtils.getMsgUrl());

			// 传入params参数
			mIntent.putExtra("PARAMS", params);
			mIntent.putExtra("H5_TITLE", "活动通知");
			mActivity.startActivity(mIntent);
			break;
		case R.id.settingExperienceRL:
			TBS.Page.ctrlClicked(CT.Button, "MoreExperience");
			// More-experience is refused with a toast unless CommonUtils.hasAvaibleXH reports one
			// available, and the method returns without opening anything.
			if (!CommonUtils.hasAvaibleXH()) {
				new MyToast(mActivity).showinfo("您没有领取小号或者小号已过期，请先领取小号！");
				return;
			}
			mIntent = new Intent(this, ExprienceActivity.class);
			mIntent.putExtra("DETAIL_EXPRIENCE", false);
			startActivity(mIntent);
			break;

		case R.id.settingFeedbackRL:
			TBS.Page.ctrlClicked(CT.Button, "Feedback");

			// The help page opens only when a network check passes; otherwise a no-network toast
			// is shown instead.
			if (PhoneInfoHelper.checkNetwork()) {
				mIntent = new Intent(this, WVActivity.class);
				mIntent.putExtra("URL", CommonUtils.getHelpUrl());
				mIntent.putExtra("PARAMS", params);
				mIntent.putExtra("H5_SHOW_FEEDBACK", true);
				mIntent.putExtra("H5_TITLE", getString(R.string.help));
				startActivity(mIntent);
			} else {
				new MyToast(mActivity).showinfo(mActivity.getString(R.string.nonet_hint));
			}

			break;
		case R.id.settingAboutRL:
			TBS.Page.ctrlClicked(CT.Button, "About");
			mIntent = new Intent(this, AboutActivity.class);

			startActivity(mIntent);

			break;

		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result, whatever the request code, closes this screen; other result codes
		// are ignored before delegating to super.
		switch (resultCode) {
		case RESULT_OK:
			finish();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Cancel handler for the logout dialog. Here it is only built with false, so it just
	 * dismisses; with true it would also finish this screen and send a local "FINISH" broadcast.
	 */
	private class CancelUpdateClickListen implements OnClickListener {

		/**
		 * Chosen at construction and never changed afterwards.
		 */
		private boolean forceUpdate = false;

		public CancelUpdateClickListen(boolean forceUpdate) {
			this.forceUpdate = forceUpdate;
		}

		@Override
		public void onClick(View v) {
			AliDialog.dismiss(mActivity, mAlertDialog);
			if (forceUpdate) {
				finish();
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
			}
		}

	}

	/**
	 * 退出登录监听
	 */
	private class LogOutClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			TBS.Page.ctrlClicked(CT.Button, "Logout");
			AliDialog.dismiss(SettingActivity.this, mAlertDialog);
			// The click is logged and the dialog dismissed before CommonUtils.loginOut is called
			// with this activity and true.
			CommonUtils.loginOut(mActivity, true);
		}

	}

	/**
	 * Cancel button of the change-number dialog; it only closes the dialog.
	 */
	private class CancelBtnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			mChangePhone.dismiss();

		}

	}

	/**
	 * Confirm button of the change-number dialog. It opens RemindVerifyActivity with GOTO 4 and
	 * type 1, then closes the dialog; the new number shows up through the comparison in onResume.
	 */
	private class ChangeBtnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			TBS.Page.ctrlClicked(CT.Button, "ChangePhoneNum");
			Intent mIntent = new Intent(mActivity, RemindVerifyActivity.class);
			mIntent.putExtra("GOTO", 4);
			mIntent.putExtra("REMIND_VERIFY_ACTIVITY_TYPE", 1);
			startActivity(mIntent);
			mChangePhone.dismiss();
		}

	}

	/**
	 * Applies the new switch state at once and sends it to the server, but only outside the
	 * cooldown window. A toggle inside the window puts the switch back and warns; for example
	 * turning it on at 0 s sends "1", turning it off at 30 s is reverted with a toast, and toggles
	 * after 60 s are accepted again.
	 */
	private class PushSMSListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			// Every toggle is logged, including those the cooldown then rejects.
			TBS.Page.ctrlClicked(CT.Check, "PushSMSListener" + (isChecked ? "On" : "Close"));
			if (!isTimerCountDownFinish) {
				new MyToast(SettingActivity.mActivity).showinfo(SettingActivity.mActivity
						.getString(R.string.switch_warn));
				mPushSMSSBT.setCheckedNotCallHanle(!isChecked);
			} else {
				// The timer starts before the request, so the cooldown runs even when the request
				// fails and its callback reverts the switch.
				new countDownTimer().start();
				if (isChecked) {
					requestSMSAgree("1");
					mSettingPushSMSTV.setText(R.string.push_sms_push);
					DailApplication.isUsedPushSMS = true;
				} else {
					requestSMSAgree("0");
					mSettingPushSMSTV.setText(R.string.push_sms_sms);
					DailApplication.isUsedPushSMS = false;
				}
			}
		}
	}

	/**
	 * 自定义计时器
	 */
	private class countDownTimer extends CountDownTimer {

		/**
		 * 时间间隔间隔毫秒数.
		 */
		private static final long COUNTDOWN_INTERVAL = 1000;
		/**
		 * 总计时长,毫秒，60秒.
		 */
		private static final long COUNTDOWN_FOR_GETTING_PASSWORD_MS = 60 * 1000;

		/**
		 * 构造函数体.
		 */
		public countDownTimer() {
			// The flag goes false as soon as the timer is constructed, before start is called, and
			// it stays false for the full 60 000 ms; ticks come every 1 000 ms and do nothing.
			super(SettingActivity.countDownTimer.COUNTDOWN_FOR_GETTING_PASSWORD_MS,
					SettingActivity.countDownTimer.COUNTDOWN_INTERVAL);
			isTimerCountDownFinish = false;
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public final void onFinish() {
			// Reopens the switch to toggles once the 60-second window has elapsed.
			isTimerCountDownFinish = true;
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public final void onTick(final long millisUntilFinished) {
		}
	}
}
