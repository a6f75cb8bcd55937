package com.dorsarix.smartdail.view.enter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

/**
 * 实现呼叫规则，用户可选择继续呼叫，还是使用小号呼叫，倒计时结束后默认继续呼叫
 *
 */
public class CallChooser extends BaseActivity {
	
	private String number = null;
	private int callType = -1;
	private AliDialog mAgreementDialog;
	private CheckBox mCheckBox = null;
	private TextView mTextView = null;
	private Button mContinuesCall;
	private IsCallIngReceiver mReceiver = new IsCallIngReceiver();
	
	/**
	 * 本地接收广播注册
	 */
	private void registerReceiver() {
		if(null == mReceiver) {
			mReceiver = new IsCallIngReceiver();
		}
		IntentFilter intentFilter = new IntentFilter("IS_CALLING");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
	}
	
	/**
	 * 取消本地接收广播注册
	 */
	private void unregisterReceiver() {
		if(null != mReceiver) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerReceiver();

		number = PhoneNumberUtils.getNumberFromIntent(getIntent(), this);

		if(number == null && getIntent().getData() != null) {
			number = getIntent().getData().getSchemeSpecificPart();
		}
		
		if(TextUtils.isEmpty(number)) {
			finish();
			return;
		}
		
		try{
			callType = getIntent().getIntExtra("CALL_TYPE", -1);
		} catch (Exception e1) {
		}
		
		String tips = CommonUtils.changeSecretNumberShowType(0, number).replaceAll(" ", "-");
		String btnTxt = null;
		String checkBoxTx = null;
		switch (callType) {
		case 2:
			String name = null;
			ContactBean contactBean = DailApplication.contactCacheMap.get(number);
			if(contactBean != null) {
				name = contactBean.getDisplayName();
				btnTxt = "准备呼叫：" + name;
			} else {
				btnTxt = "准备呼叫：" + tips;
			}
			checkBoxTx = getString(R.string.use_xh_call_xh_contact_hint);
			break;
		case 3:
			btnTxt = "呼叫号码：" + tips;
			checkBoxTx = getString(R.string.use_xh_call_hint);
			break;
		case 1:
			btnTxt = "呼叫号码：" + tips;
			checkBoxTx = getString(R.string.use_xh_call_stranger_hint);
			break;
		default:
			btnTxt = "呼叫号码：" + tips;
			checkBoxTx = getString(R.string.use_xh_call_hint);
			break;
		}
		
		mAgreementDialog = CreateDialog.callTipDialog(this,
				btnTxt,
				this.getString(R.string.continue_call),
				this.getString(R.string.use_xh_call),
				new ContinuesCall(), new XHCall(), true,checkBoxTx);

		mAgreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		
		mCheckBox = (CheckBox) mAgreementDialog.findViewById(R.id.agree_chb);
		mCheckBox.setOnClickListener(new CheckBoxClick());
		mTextView = (TextView) mAgreementDialog.findViewById(R.id.call_hint_agree_tv);
		mContinuesCall = (Button) mAgreementDialog.findViewById(R.id.alert_dialog_cancel_btn);
		
		mCountDownTimer = new CallCountDownTimer();
		mCountDownTimer.start();
	}
	
	
	/** 每1s执行一次倒计时 */
	final class CallCountDownTimer extends CountDownTimer {
		public CallCountDownTimer() {
			super(5000, 1000);
		}

		@Override
		public final void onFinish() {
			if (mContinuesCall != null) {
				mContinuesCall.performClick();
			}
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			if (mContinuesCall != null) {
				mContinuesCall.setText(getString(R.string.continue_call) +
						millisUntilFinished / 1000 + "s");
			}
		}
	}

	/** CountDownTimer */
	private CallCountDownTimer mCountDownTimer;

	/** 取消倒计时 */
	public void cancleCountDownTimer() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// 如果 activity 销毁， 也同步取消倒计时
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		unregisterReceiver();
		super.onDestroy();
	}
	
	public class IsCallIngReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("IS_CALLING")) {
				finish();
			}
		}
	}
	
	class XHCall implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			cancleCountDownTimer();
			int pageStatus = PreferenceHelper.getPageStatus();
			// 这几种页面状态下先跳转到启动页
			if (pageStatus == 0 
					|| pageStatus == 100 
					|| pageStatus == 101) {
				Intent intent = new Intent();
				intent.setClass(CallChooser.this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				AliDialog.dismiss(CallChooser.this, mAgreementDialog);
				return;
			}
			//记录选择状态。避免弹出呼叫选择框
			switch (callType) {
			case 1:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setStrangerCallRule(3);
				} else {
					PreferenceHelper.setStrangerCallRule(1);
				}
				break;
			case 2:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setXHContactCallRule(3);
				} else {
					PreferenceHelper.setXHContactCallRule(1);
				}
				break;
			case 3:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setXHStrangerCallRule(3);
				} else {
					PreferenceHelper.setXHStrangerCallRule(1);
				}
				break;
			default:
				break;
			}
			
			CommunicationUtils.callByXH(CallChooser.this, number);
			AliDialog.dismiss(CallChooser.this, mAgreementDialog);
		}
	}

	class ContinuesCall implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			cancleCountDownTimer();
			switch (callType) {
			case 1:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setStrangerCallRule(2);
				} else {
					PreferenceHelper.setStrangerCallRule(1);
				}
				break;
			case 2:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setXHContactCallRule(2);
				} else {
					PreferenceHelper.setXHContactCallRule(1);
				}
				break;
			case 3:
				if(mCheckBox.isChecked()) {
					PreferenceHelper.setXHStrangerCallRule(2);
				} else {
					PreferenceHelper.setXHStrangerCallRule(1);
				}
				break;
			default:
				break;
			}
			if(TelephonyManagerHelper.getInstance().isDualMode()){
				mAgreementDialog.setOnDismissListener(null);
			}
			CommunicationUtils.callByOrigin(CallChooser.this, number);
			AliDialog.dismiss(CallChooser.this, mAgreementDialog);
		}
	}
	
	class CheckBoxClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			if (mCheckBox.isChecked()) {
				mTextView.setText(R.string.exprience_setting_change);
			} else {
				mTextView.setText(R.string.remind_noshow);
			}

		}
	}
}
