/*
 * Edits one call-protection rule. The rule is picked by the CALL_TYPE extra: 1 for stranger, 2 for
 * small number to contact, 3 for small number to stranger. The current rule is shown as a check
 * mark beside one of three options. A tap moves the mark and writes the new rule to preferences at
 * once, with no confirm step. The parent screen rereads the rules when it resumes.
 */
package com.dorsarix.smartdail.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class CallProtectSettingSubActivity extends BaseActivity implements
		OnClickListener {

	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private RelativeLayout mAlwaysUseXHRL;
	private RelativeLayout mAlwaysUseOriginRL;
	private RelativeLayout mAlwaysAskMeBeforeCallRL;
	private ImageView mAlwaysUseXHIV;
	private ImageView mAlwaysUseOriginIV;
	private ImageView mAlwaysAskMeBeforeCallIV;
	
	private TextView mAlwaysUseXHTV;
	private TextView mAlwaysUseOriginTV;
	private TextView mAlwaysAskMeBeforeCallTV;
	/**
	 * -1 when the extra is missing, which leaves the initial marks alone and makes every tap save
	 * nothing.
	 */
	private int callType = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_call_protect_sub_setting);
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setVisibility(View.VISIBLE);
		mTitleBackIV.setOnClickListener(this);

		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		String tilte = getIntent().getStringExtra("CALL_PROTECT_TITLE");
		// Falls back to the fixed title when the extra is null or empty.
		if (TextUtils.isEmpty(tilte)) {
			mTitleTextTV.setText("设置");
		} else {
			mTitleTextTV.setText(tilte);
		}
		
		callType = getIntent().getIntExtra("CALL_TYPE", -1);
		
		mAlwaysUseXHRL = (RelativeLayout) findViewById(R.id.settingAlwaysUseXHRL);
		mAlwaysUseXHRL.setOnClickListener(this);
		mAlwaysUseOriginRL = (RelativeLayout) findViewById(R.id.settingAlwaysUseOriginRL);
		mAlwaysUseOriginRL.setOnClickListener(this);
		mAlwaysAskMeBeforeCallRL = (RelativeLayout) findViewById(R.id.settingAlwaysAskMeBeforeCallRL);
		mAlwaysAskMeBeforeCallRL.setOnClickListener(this);
		
		mAlwaysUseXHIV = (ImageView) findViewById(R.id.settingAlwaysUseXHIV);
		mAlwaysUseOriginIV = (ImageView) findViewById(R.id.settingAlwaysUseOriginIV);
		mAlwaysAskMeBeforeCallIV = (ImageView) findViewById(R.id.settingAlwaysAskMeBeforeCallIV);
		
		mAlwaysUseXHTV = (TextView) findViewById(R.id.settingSubAlwaysUseXHTV);
		mAlwaysUseOriginTV = (TextView) findViewById(R.id.settingSubAlwaysUseOriginTV);
		mAlwaysAskMeBeforeCallTV = (TextView) findViewById(R.id.settingSubAlwaysAskMeBeforeCallTV);
		
		// Shows the stored rule for this type. With an unknown callType no mark is changed and the
		// layout's default visibility stays.
		switch (callType) {
		case 1:{
			showChooseIV(PreferenceHelper.getStrangerCallRule());
			break;
		}
		case 2:{
			showChooseIV(PreferenceHelper.getXHContactCallRule());
			break;
		}
		case 3:{
			showChooseIV(PreferenceHelper.getXHStrangerCallRule());
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Rules 1 to 3 each leave exactly one mark VISIBLE and the other two GONE: 1 ask first, 2
	 * original number, 3 small number. Any other value changes nothing.
	 */
	private void showChooseIV(int type) {
		switch (type) {
		case 1:{
			mAlwaysUseXHIV.setVisibility(View.GONE);
			mAlwaysUseOriginIV.setVisibility(View.GONE);
			mAlwaysAskMeBeforeCallIV.setVisibility(View.VISIBLE);
			break;
		}
		case 2:{
			mAlwaysUseXHIV.setVisibility(View.GONE);
			mAlwaysUseOriginIV.setVisibility(View.VISIBLE);
			mAlwaysAskMeBeforeCallIV.setVisibility(View.GONE);
			break;
		}
		case 3:{
			mAlwaysUseXHIV.setVisibility(View.VISIBLE);
			mAlwaysUseOriginIV.setVisibility(View.GONE);
			mAlwaysAskMeBeforeCallIV.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Starts at 1; each of the three option cases overwrites it with its own rule.
		int callRule = 1;
		switch (v.getId()) {
		case R.id.settingAlwaysUseXHRL:
			TBS.Page.ctrlClicked(CT.Button,"settingAlwaysUseXHRL");
			showChooseIV(3);
			callRule = 3;
			break;
		case R.id.settingAlwaysUseOriginRL:
			TBS.Page.ctrlClicked(CT.Button,"settingAlwaysUseOriginRL");
			showChooseIV(2);
			callRule = 2;
			break;
		case R.id.settingAlwaysAskMeBeforeCallRL:
			TBS.Page.ctrlClicked(CT.Button,"settingAlwaysAskMeBeforeCallRL");
			showChooseIV(1);
			callRule = 1;
			break;
		// Returns before the save switch below, so going back writes nothing.
		case R.id.back_iv:
			finish();
			return;
		default:
			break;
		}
		// Saves as soon as an option is tapped. Example: callType 2 and a tap on the
		// original-number row calls setXHContactCallRule(2). With callType -1 the mark moves but
		// nothing is stored.
		switch (callType) {
		case 1:{
			PreferenceHelper.setStrangerCallRule(callRule);
			break;
		}
		case 2:{
			PreferenceHelper.setXHContactCallRule(callRule);
			break;
		}
		case 3:{
			PreferenceHelper.setXHStrangerCallRule(callRule);
			break;
		}
		default:
			break;
		}
	}

}
