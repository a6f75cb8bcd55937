/*
 * Lets the user confirm or type this device's phone number and request a verification code for it.
 * onCreate reads the number from TelephonyManager, falling back to the per-slot lookup on dual-SIM
 * devices. A usable number is shown masked and locked; otherwise the field is left open for
 * typing. A send click takes a confirmed number straight to the slot-detail check, or runs a
 * background existence check and code send for a typed number before opening VerifyNoActivity.
 * Background work reports back through runOnUiThread helpers, and a 60-second timer together with
 * lastPhone blocks resending to the same number.
 */
package com.dorsarix.smartdail.view.individualFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretExsitResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.SettingActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class RemindVerifyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;

	private EditText mVerifyPhoneET;
	private TextView mVerifyHintTV;
	private TextView mVerifySendTV;
	private TextView mVerifyBottomHintTV;
	private TextView mVerifyModifyTV;

	private RelativeLayout.LayoutParams mTextLP;
	private MtopDorsarixSecretCodeSendResponseData mSecretCodeSendResponseData;
	private MtopDorsarixSecretExsitResponseData mSecretExsitResponseData;
	private AliDialog mWaitingDialog;
	/**
	 * Set to the current instance in onCreate and used as the context for dialogs, toasts and
	 * local broadcasts, including from worker and callback code.
	 */
	public static Activity mActivity;
	private String mUserPhoneNum;
	private boolean isDualPhone = false;
	/**
	 * Holds the GOTO extra, or -1 when absent; 4 and 5 show the back button, and 4 also changes
	 * what happens after the slot-detail check.
	 */
	private int mGotoTag;
	private int activityType = -1;
	private countDownTimer mCountDownTimer;
	/**
	 * Raw field text saved after a successful return from VerifyNoActivity; with isSendEnable it
	 * blocks a second send to that same text until the timer's onFinish.
	 */
	private String lastPhone;
	private boolean isSendEnable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_remindverify);
		mActivity = this;

		mGotoTag = getIntent().getIntExtra("GOTO", -1);
		activityType = getIntent().getIntExtra(
				"REMIND_VERIFY_ACTIVITY_TYPE", -1);
		// Tags 4 and 5 get a visible back button; every other tag, including the -1 default,
		// instead records page status 101.
		if (mGotoTag == 4 || mGotoTag == 5) {

			mTitleBackIV = (ImageView) this.findViewById(R.id.titleBackIV);
			mTitleBackIV.setVisibility(View.VISIBLE);
			mTitleBackIV.setOnClickListener(this);

		} else {
			PreferenceHelper.setPageStatus(101);
		}

		mTitleTextTV = (TextView) this.findViewById(R.id.titleTextTV);
		// 更正手机号
		if (activityType == 1) {
			mTitleTextTV.setText("更正本机号码");
		} else {
			mTitleTextTV.setText("验证本机号码");
		}

		mVerifyHintTV = (TextView) this.findViewById(R.id.verify_hint_TV);
		mVerifyPhoneET = (EditText) this.findViewById(R.id.verify_phone_ET);
		mVerifySendTV = (TextView) this.findViewById(R.id.verify_send_TV);
		mVerifySendTV.setOnClickListener(this);
		mVerifyModifyTV = (TextView) this.findViewById(R.id.verify_modify_TV);
		mVerifyModifyTV.setOnClickListener(this);
		mVerifyBottomHintTV = (TextView) this
				.findViewById(R.id.verify_bottom_hint_TV);

		// Typed digits are drawn at 22dip and the empty hint at 16dip.
		mVerifyPhoneET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mVerifyPhoneET.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				} else {
					mVerifyPhoneET.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Copies the bottom hint's params and adds centering; applied only when no number is
		// detected and the modify view is hidden.
		mTextLP = new RelativeLayout.LayoutParams(
				mVerifyBottomHintTV.getLayoutParams());
		mTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 系统方法获取本机号码
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mUserPhoneNum = tManager.getLine1Number();
		// 判断是否是双卡
		isDualPhone = TelephonyManagerHelper.getInstance().isDualMode();
		// On dual-SIM devices slot 1 is queried only when both the system call and slot 0 returned
		// nothing.
		if (isDualPhone) {
			if (TextUtils.isEmpty(mUserPhoneNum)) {
				mUserPhoneNum = TelephonyManagerHelper.getInstance()
						.getLine1NumberGemini(0);
			}

			if (TextUtils.isEmpty(mUserPhoneNum)) {
				mUserPhoneNum = TelephonyManagerHelper.getInstance()
						.getLine1NumberGemini(1);
			}
		} else {
			if (TelephonyManagerHelper.getInstance().isDualMode()) {
				mVerifyHintTV.append(Html.fromHtml(
						"<br>双卡手机，只支持输入<font color='#ff0000'>卡槽1</font>中的手机号码"));
				mVerifyHintTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
		}

		// Numbers under 11 characters are discarded so the user types one; "+8613812345678" (14
		// chars) passes and is then cut to "13812345678".
		if (!TextUtils.isEmpty(mUserPhoneNum) && mUserPhoneNum.length() < 11) {
			mUserPhoneNum = null;
		}
		
		if (!TextUtils.isEmpty(mUserPhoneNum)) {
			
			if (mUserPhoneNum.startsWith("+86")) {
				mUserPhoneNum = mUserPhoneNum.substring(3);
			} 
			
			// The masked text is only displayed: the confirm path in onClick sends mUserPhoneNum,
			// not the field content, and the filter allows up to 13 display characters.
			String secretNum = CommonUtils.changeSecretNumberShowType(0,
					mUserPhoneNum);
			mVerifyPhoneET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					13) });
			mVerifyPhoneET.setText(secretNum);
			mVerifyPhoneET.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mVerifyPhoneET.setGravity(Gravity.CENTER);
			// A disabled field marks confirm mode; onClick checks isEnabled to choose the path.
			mVerifyPhoneET.setEnabled(false);
			mVerifyPhoneET.setBackgroundColor(getResources().getColor(
					R.color.white));
			mVerifySendTV.setText(R.string.verify_num_confirm_hint);
		} else {
			mVerifyModifyTV.setVisibility(View.GONE);
			mVerifyBottomHintTV.setLayoutParams(mTextLP);
			mVerifyPhoneET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackIV:
			CommonUtils.hideInputMethod(mActivity);
			finish();
			break;
		case R.id.verify_send_TV:
			// Spaces are stripped before the check, so "138 1234 5678" becomes "13812345678",
			// which is 11 characters starting with 1 and passes.
			String phoneNum = mVerifyPhoneET.getText().toString()
					.replaceAll(" ", "");
			if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
				TBS.Page.ctrlClicked(CT.Button, "GetVerifySMS");
				// Confirm mode skips the existence check and code send and uses mUserPhoneNum
				// directly.
				if (!mVerifyPhoneET.isEnabled()) { // 确认
					checkIsNoDetailNone();
				} else {
					// On dual-SIM devices a typed number equal to either slot's number is treated
					// as the device number and takes the confirm path.
					if (isDualPhone) {
						if (phoneNum.equals(TelephonyManagerHelper
								.getInstance().getLine1NumberGemini(0))) {
							mUserPhoneNum = phoneNum;
							checkIsNoDetailNone();
							return;
						} else if (phoneNum.equals(TelephonyManagerHelper
								.getInstance().getLine1NumberGemini(1))) {
							mUserPhoneNum = phoneNum;
							checkIsNoDetailNone();
							return;
						}
					}

					// 倒计时未结束时，不允许再次向同一号码发送
					if (!isSendEnable
							&& mVerifyPhoneET.getText().toString()
									.equals(lastPhone)) {
						new MyToast(mActivity)
								.showinfo(getString(R.string.verify_num_limit));
						
						return;
					}

					verifyPhoneNum(phoneNum);
				}
			} else {
				new MyToast(this)
						.showinfo(getString(R.string.input_correct_num));
			}
			break;
		case R.id.verify_modify_TV:
			// Turns the locked field back into an empty, editable 11-character input, so later
			// sends take the typed-number path.
			mVerifyPhoneET.setEnabled(true);
			mVerifyPhoneET.setPadding(
					DensityUtil.dip2px(mActivity, 20), 0, 0, 0);
			mVerifyPhoneET.setBackgroundResource(R.drawable.corners_bg_hollow_edit);
			mVerifyPhoneET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
			mVerifyPhoneET.setText("");
			mVerifyPhoneET.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mVerifyPhoneET.setPadding(DensityUtil.dip2px(mActivity, 25), 0, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断是否设置过小号，如果没有设置过就跳转到H5页面
	 */
	private void checkIsNoDetailNone() {
		DailApplication.currentSimStatus = 300;
		// The callback is registered before IsSlotDetailNone runs, and its result decides between
		// gotoPage and the H5 page.
		ProcessDeal mProcessDeal = new ProcessDeal();
		mProcessDeal
				.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {

					@Override
					public void onResult(boolean result) {
						if (result) {
							gotoPage();
						} else {
							// The H5 URL (type 8) is built from the number stored in
							// PreferenceHelper, not from mUserPhoneNum.
							PreferenceHelper
									.setPageStatus(200);
							openWV(CommonUtils.getH5Url(
									8,
									PreferenceHelper.getUserPhoneNum(), null));
							// Other screens listening for "FINISH" are told to close before this
							// one finishes.
							Intent finishIntent = new Intent("FINISH");
							LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
									.getInstance(mActivity);
							mLocalBroadcastManager
									.sendBroadcast(finishIntent);

							// With tag 4 the static SettingActivity.mActivity is finished as well.
							if (mGotoTag == 4) {
								SettingActivity.mActivity.finish();
							}

							finish();
						}
					}
				});
		mProcessDeal.IsSlotDetailNone(mActivity, mUserPhoneNum);

	}

	/**
	 * 判断是Setting跳转过来还是Verify跳转过来
	 */
	private void gotoPage() {
		// Tag 4 only broadcasts a refresh instead of starting MainActivity; both paths then finish
		// this screen.
		if (mGotoTag == 4) {
			Intent mIntent = new Intent("SERRET_NUMBER_REFRESH_SLIENCE");
			LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
					.getInstance(mActivity);
			mLocalBroadcastManager.sendBroadcast(mIntent);
		} else {
			Intent mData = new Intent(RemindVerifyActivity.this,
					MainActivity.class);
			startActivity(mData);

		}
		finish();
	}

	/**
	 * 创建加载页面 跳转
	 */
	private void openWV(String url) {
		// The web page gets the JS bridge, with the native nav bar and loading view turned off.
		ParamsParcelable params = new ParamsParcelable();
		params.setJsbridgeEnabled(true);
		params.setNavBarEnabled(false);
		params.setShowLoading(false);

		Intent mIntent = new Intent(RemindVerifyActivity.this, WVActivity.class);
		mIntent.putExtra("URL", url);
		mIntent.putExtra("PARAMS", params);
		// H5 标题由调用原生页面决定
		mIntent.putExtra("H5_TITLE", "获取小号");
		startActivity(mIntent);

	}

	/**
	 * 验证输入的隐私号合法性，并且判断是否能发送短信，合法则进入下一页面
	 */
	private void verifyPhoneNum(final String phoneNum) {

		// The request runs on DailApplication.executorService, so every UI change inside run goes
		// through the runOnUiThread helpers.
		showProgressbar();
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				// A null response shows the no-network toast; result "false" proceeds to the code
				// send; any other result shows the not-secret-number toast.
				mSecretExsitResponseData = RequestManager
						.invokeSecretExsit(phoneNum);
				if (mSecretExsitResponseData != null) {
					if ("false".equals(mSecretExsitResponseData.getResult())) {
						mSecretCodeSendResponseData = RequestManager
								.invokeSecretCodeSend(phoneNum);
						// When the mtop_env resource equals "2", the send result is ignored and
						// gotoVerify runs anyway.
						if ("2".equals(getString(R.string.mtop_env))) {
							gotoVerify(phoneNum);
						} else {
							if (mSecretCodeSendResponseData != null
									&& "true".equals(mSecretCodeSendResponseData
											.getResult())) {
								gotoVerify(phoneNum);
							} else {
								showToast(getString(R.string.error_send));
							}
						}
					} else {
						showToast(getString(R.string.input_notsecret_num));
					}

				} else {
					showToast(getString(R.string.nonet_hint));
				}
				// Runs after every branch; it is queued after gotoVerify's runnable, so the dialog
				// closes after the next screen starts.
				hideProgressbar();
			}
		});
	}

	/**
	 * 跳转到填写验证码界面
	 */
	private void gotoVerify(final String phoneNum) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The old timer is cancelled so its onFinish cannot set isSendEnable back to true
				// during the new 60-second window.
				lastPhone = "";
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}
				mCountDownTimer = new countDownTimer();
				mCountDownTimer.start();

				Intent mData = new Intent(mActivity, VerifyNoActivity.class);
				mData.putExtra("USER_PHONE_NUM", phoneNum);
				mData.putExtra("GOTO", mGotoTag);
				// Request code 0; the outcome arrives in onActivityResult.
				startActivityForResult(mData, 0);
			}

		});
	}

	/**
	 * 加载等待动画
	 */
	private void showProgressbar() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Stored so hideProgressbar can dismiss it later.
				mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
			}

		});
	}

	private void hideProgressbar() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The null check covers a hide that runs before any dialog was created.
				if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 显示toast
	 */
	private void showToast(final String msg) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new MyToast(mActivity).showinfo(msg);
			}
		});
	}

	// 进入 VerifyNoActivity 成功，跳转回来 清空验证号码
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK the sent text is remembered and the field cleared; retyping the same text
		// within 60 seconds is then refused with the limit toast.
		if (resultCode == RESULT_OK) {
			lastPhone = mVerifyPhoneET.getText().toString();
			mVerifyPhoneET.setText("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 发送后 60 秒内禁止重复发送
	private class countDownTimer extends CountDownTimer {

		public countDownTimer() {
			// Runs 60000 ms with 1000 ms ticks; isSendEnable is cleared when the timer is
			// constructed, before start is called.
			super(1000 * 60, 1000);
			isSendEnable = false;
		}

		@Override
		public final void onFinish() {
			// Re-enables sending; onTick does nothing because only the end of the countdown
			// matters.
			isSendEnable = true;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
		}
	}
}
