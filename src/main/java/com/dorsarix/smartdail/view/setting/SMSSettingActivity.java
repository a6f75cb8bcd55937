/*
 * Shows three sending options for SMS, with only one marked as chosen at a time. onCreate reads
 * the stored choice from PreferenceHelper.getSMSSentType and marks it through showChooseIV. Each
 * option click logs an analytics event, moves the mark, writes the new value back and puts it into
 * the result Intent under "SMS_SEND_TYPE". The codes used are -1 for the ask row, 1 for the
 * no-trace row and 0 for the normal row.
 */
package com.dorsarix.smartdail.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

/**
 * 短信发送设置界面
 */
public class SMSSettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mTitleBackIV;
	private RelativeLayout mSMSSettingAskRL;
	private RelativeLayout mSMSSettingNoTraceRL;
	private RelativeLayout mSMSSettingNormalRL;
	private ImageView mSMSSettingAskIV;
	private ImageView mSMSSettingNoTraceIV;
	private ImageView mSMSSettingNormalIV;
	private TextView mTitleTextTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_sms_setting);

		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setVisibility(View.VISIBLE);
		mTitleBackIV.setOnClickListener(this);
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);

		mSMSSettingAskRL = (RelativeLayout) findViewById(R.id.settingSMSAskTypeRL);
		mTitleTextTV.setText("短信发送设置");
		mSMSSettingAskRL.setOnClickListener(this);
		mSMSSettingNoTraceRL = (RelativeLayout) findViewById(R.id.settingSMSNoTraceRL);
		mSMSSettingNoTraceRL.setOnClickListener(this);
		mSMSSettingNormalRL = (RelativeLayout) findViewById(R.id.settingSMSNormalRL);
		mSMSSettingNormalRL.setOnClickListener(this);
		mSMSSettingAskIV = (ImageView) findViewById(R.id.settingSMSAskIV);
		mSMSSettingNoTraceIV = (ImageView) findViewById(R.id.settingSMSNoTraceIV);
		mSMSSettingNormalIV = (ImageView) findViewById(R.id.settingSMSNormalIV);
		// The icons start in their layout state, and this call makes them match the stored value
		// before the user sees the screen.
		showChooseIV(PreferenceHelper.getSMSSentType());
	}

	/**
	 * For -1, 0 or 1 it makes exactly one icon VISIBLE and sets the other two to GONE; any other
	 * value matches no case and leaves all three as they were.
	 */
	private void showChooseIV(int type) {
		switch (type) {
		case -1:
			mSMSSettingAskIV.setVisibility(View.VISIBLE);
			mSMSSettingNoTraceIV.setVisibility(View.GONE);
			mSMSSettingNormalIV.setVisibility(View.GONE);
			break;
		case 0:
			mSMSSettingAskIV.setVisibility(View.GONE);
			mSMSSettingNoTraceIV.setVisibility(View.GONE);
			mSMSSettingNormalIV.setVisibility(View.VISIBLE);
			break;
		case 1:
			mSMSSettingAskIV.setVisibility(View.GONE);
			mSMSSettingNoTraceIV.setVisibility(View.VISIBLE);
			mSMSSettingNormalIV.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A new Intent and Bundle are made on every click, the back icon included, but only the
		// three option cases attach them as a result.
		Intent it =new Intent();
		Bundle bd = new Bundle();
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.settingSMSAskTypeRL:
			// The analytics event goes out before the preference is written, so the event is
			// logged even when the user taps the row that is already chosen.
			TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeAsk");
			showChooseIV(-1);
			PreferenceHelper.setSMSSentType(-1);
			bd.putInt("SMS_SEND_TYPE", -1);
			it.putExtras(bd);
			// The screen stays open after each pick, so the result holds the last choice made. A
			// caller that started this screen for a result gets it only when the user leaves.
			setResult(RESULT_OK, it);
			break;
		case R.id.settingSMSNoTraceRL:
			TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeNotrace");
			showChooseIV(1);
			PreferenceHelper.setSMSSentType(1);
			bd.putInt("SMS_SEND_TYPE", 1);
			it.putExtras(bd);
			setResult(RESULT_OK, it);
			break;
		case R.id.settingSMSNormalRL:
			TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeNormal");
			showChooseIV(0);
			PreferenceHelper.setSMSSentType(0);
			bd.putInt("SMS_SEND_TYPE", 0);
			it.putExtras(bd);
			setResult(RESULT_OK, it);
			break;
		}
	}
}
