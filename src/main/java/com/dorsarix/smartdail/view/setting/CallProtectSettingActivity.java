/*
 * Lists three call-protection rules: small number to stranger, small number to contact, and
 * stranger. Each row shows a label for its stored rule. A tap on a row opens
 * CallProtectSettingSubActivity with a title and a CALL_TYPE number that tells it which rule to
 * edit. The labels are reread in onResume, so a choice made on the sub-screen shows when the user
 * comes back.
 */
package com.dorsarix.smartdail.view.setting;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 来电免打扰的界面
 */
public class CallProtectSettingActivity extends BaseActivity implements OnClickListener{
	
	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private RelativeLayout mXHStrangerRL;
	private TextView mXHStrangerTV;
	private RelativeLayout mXHContactRL;
	private TextView mXHContactTV;
	private RelativeLayout mStrangerRL;
	private TextView mStrangerTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_call_protect_setting);
		
		// The back arrow shares this activity's onClick, handled by the back_iv case.
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setOnClickListener(this);
		
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		
		mXHStrangerRL = (RelativeLayout) findViewById(R.id.setting_xh_call_xh_strangerRL);
		mTitleTextTV.setText(R.string.call_protect_option);
		mXHStrangerRL.setOnClickListener(this);

		mXHContactRL = (RelativeLayout) findViewById(R.id.setting_xh_call_xh_contact_RL);
		mXHContactRL.setOnClickListener(this);
		
		mStrangerRL = (RelativeLayout) findViewById(R.id.setting_xh_call_stranger_RL);
		mStrangerRL.setOnClickListener(this);
		
		mXHStrangerTV = (TextView) findViewById(R.id.setting_xh_call_xh_strangerTV);
		mXHContactTV = (TextView) findViewById(R.id.setting_xh_call_xh_contactTV);
		mStrangerTV = (TextView) findViewById(R.id.setting_xh_call_strangerTV);
	}
	
	/**
	 * Stored rule 1 shows the ask-first label, 2 the original-number label and 3 the small-number
	 * label. Any other value leaves the row's text as it was, so on first show the layout's text
	 * remains.
	 */
	private void showChooseRet() {
		int rule = PreferenceHelper.getXHStrangerCallRule();
		switch (rule) {
		case 1:{
			mXHStrangerTV.setText(R.string.always_ask_me_before_call_hint);
			break;
		}
		case 2:{
			mXHStrangerTV.setText(R.string.use_original_call_always_hint);
			break;
		}
		case 3:{
			mXHStrangerTV.setText(R.string.use_xh_call_always_hint);
			break;
		}
		default:
			break;
		}
		rule = PreferenceHelper.getXHContactCallRule();
		switch (rule) {
		case 1:{
			mXHContactTV.setText(R.string.always_ask_me_before_call_hint);
			break;
		}
		case 2:{
			mXHContactTV.setText(R.string.use_original_call_always_hint);
			break;
		}
		case 3:{
			mXHContactTV.setText(R.string.use_xh_call_always_hint);
			break;
		}
		default:
			break;
		}
		rule = PreferenceHelper.getStrangerCallRule();
		switch (rule) {
		case 1:{
			mStrangerTV.setText(R.string.always_ask_me_before_call_hint);
			break;
		}
		case 2:{
			mStrangerTV.setText(R.string.use_original_call_always_hint);
			break;
		}
		case 3:{
			mStrangerTV.setText(R.string.use_xh_call_always_hint);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Placed here rather than in onCreate so each return from the sub-screen refreshes all
		// three labels.
		showChooseRet();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		// The CALL_TYPE values are 3 for small number to stranger, 2 for small number to contact
		// and 1 for stranger. The sub-screen maps the same numbers back to the matching
		// preference.
		Intent intent = new Intent(this, CallProtectSettingSubActivity.class);
		switch (v.getId()) {
		case R.id.setting_xh_call_xh_strangerRL:
			// Each row logs its click through TBS with the view id name before it starts the
			// sub-screen.
			TBS.Page.ctrlClicked(CT.Button,"setting_xh_call_xh_strangerRL");
			intent.putExtra("CALL_PROTECT_TITLE", getResources().
					getString(R.string.use_xh_call_xh_stranger_option_hint));
			intent.putExtra("CALL_TYPE", 3);
			startActivity(intent);
			break;
		case R.id.setting_xh_call_xh_contact_RL:
			TBS.Page.ctrlClicked(CT.Button,"setting_xh_call_xh_contact_RL");
			intent.putExtra("CALL_PROTECT_TITLE", getResources().
					getString(R.string.use_xh_call_xh_contact_option_hint));
			intent.putExtra("CALL_TYPE", 2);
			startActivity(intent);
			break;
		case R.id.setting_xh_call_stranger_RL:
			TBS.Page.ctrlClicked(CT.Button,"setting_xh_call_stranger_RL");
			intent.putExtra("CALL_PROTECT_TITLE", getResources().
					getString(R.string.use_xh_call_stranger_option_hint));
			intent.putExtra("CALL_TYPE", 1);
			startActivity(intent);
			break;
		// Closes without saving anything; this screen only reads rules.
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}

}
