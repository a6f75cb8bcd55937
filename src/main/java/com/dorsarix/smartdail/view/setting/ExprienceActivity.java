/*
 * Hosts the experience settings screen, which shows one of two layouts depending on the
 * DETAIL_EXPRIENCE intent extra. onCreate resolves the current SIM slot and its phone number, then
 * initview inflates one ViewStub and wires its rows, and initdata fills in titles and stored
 * values. Rows open child settings screens. onActivityResult refreshes the row summaries from the
 * returned values or by re-reading preferences. Switch toggles are written straight to
 * PreferenceHelper and reported as tracking events.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.view.main.CallCardActivity;
import com.dorsarix.smartdail.view.main.LockScreenNumberCard;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

public class ExprienceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Picks the layout branch. Only the views of the matching ViewStub are looked up, so the
	 * fields that belong to the other branch stay null.
	 */
	private boolean isDetailExperience;
	private TextView mTitleTextTV;
	private ImageView mTitleBackIV;
	private RelativeLayout mTitleRL;
	private Activity mActivity;
	private ViewStub mExperienceVS;
	private ViewStub mSuperExperienceVS;

	private RelativeLayout mCalloutExprienceRL;
	private SwitchButton mSettingExperienceSBT;
	private SwitchButton mSettingLockScreenExperienceSBT;
	private SwitchButton mSettingUnkonwPhoneExperienceSBT;
	private LinearLayout mSettingCallNotifyLL;
	private TextView mSettingCallNotifyTV;
	private RelativeLayout mSettingCallNotifyRL;
	private LinearLayout mSettingScreenLockLL;
	private TextView mSettingScreenLockTV;
	private RelativeLayout mSettingScreenLockRL;
	private RelativeLayout mSettingCallProtectRL;
	private LinearLayout mSettingSMSTypeLL;
	private TextView mSettingSMSTypeTV;
	private RelativeLayout mSettingSMSTypeRL;
	private LinearLayout mSettingSimCardLL;
	private RelativeLayout mSettingSimCardRL;
	private TextView mSettingSimCardTV;

	/**
	 * SIM selection dialog; it is created on each tap of the SIM row and dismissed by its confirm
	 * button or in onDestroy.
	 */
	private AliDialog mChangeSim;
	private UnknownPhoneListener mUnknownPhoneListener;
	private LockScreenExperienceListener mLockScreenExperienceListener;
	/**
	 * Slot of the current SIM, or null when the cache has no entry for it; its phone number goes
	 * into the SIM dialog title.
	 */
	private SlotDTO mSlotDTO;
	private String mUserNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_exprience);
		mActivity = this;
		// A missing extra defaults to true, so callers that pass nothing get the detailed layout.
		isDetailExperience = getIntent().getBooleanExtra("DETAIL_EXPRIENCE", true);
		mSlotDTO = DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID);
		// The persisted slot list is searched only when the cache already has this slot; a
		// matching stored entry then replaces the cached one, and the cached entry is kept when
		// none matches.
		if( mSlotDTO != null ){
			List<SlotDTO> mSlotDTOList = PreferenceHelper.getSlotInfo();
			if( mSlotDTOList != null ){
				for( int i = 0; i < mSlotDTOList.size(); ++i ){
					if( mSlotDTOList.get(i).getSlotId().longValue() == DailApplication.mCurrentSlotID ){
						mSlotDTO = mSlotDTOList.get(i);
						break;
					}
				}
			}
		}
		if( mSlotDTO != null ){
			mUserNum = mSlotDTO.getPhoneNo();
		}
		// initview must run before initdata, because initdata writes into the text views that
		// initview looks up.
		initview();
		initdata();
	}

	@SuppressWarnings("deprecation")
	private void initview() {
		mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setOnClickListener(this);
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);

		if (isDetailExperience) {
			mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
			mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
			mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
			mSuperExperienceVS = (ViewStub) findViewById(R.id.superExperienceVS);
			// The stub has to be inflated before its child views can be found with findViewById.
			mSuperExperienceVS.inflate();
			mCalloutExprienceRL = (RelativeLayout) findViewById(R.id.calloutExprienceRL);
			mCalloutExprienceRL.setOnClickListener(this);

			mLockScreenExperienceListener = new LockScreenExperienceListener();
			mSettingLockScreenExperienceSBT = (SwitchButton) findViewById(R.id.settingLockScreenExperienceSBT);
			// The stored state is set before the listener is attached, so restoring it neither
			// logs an event nor writes the preference again.
			mSettingLockScreenExperienceSBT.setChecked(PreferenceHelper.getUserLockFriendlyExperience());
			mSettingLockScreenExperienceSBT.setOnCheckedChangeListener(mLockScreenExperienceListener);
		} else {
			mExperienceVS = (ViewStub) findViewById(R.id.experienceVS);
			mExperienceVS.inflate();

			mSettingCallNotifyLL = (LinearLayout) findViewById(R.id.settingCallNotifyLL);
			mSettingCallNotifyTV = (TextView) findViewById(R.id.settingCallNotifyTV);
			mSettingCallNotifyRL = (RelativeLayout) findViewById(R.id.settingCallNotifyRL);
			mSettingCallNotifyRL.setOnClickListener(this);

			mSettingScreenLockLL = (LinearLayout) findViewById(R.id.settingScreenLockLL);
			mSettingScreenLockTV = (TextView) findViewById(R.id.settingScreenLockTV);
			mSettingScreenLockRL = (RelativeLayout) findViewById(R.id.settingScreenLockRL);
			mSettingScreenLockRL.setOnClickListener(this);

			mSettingCallProtectRL = (RelativeLayout) findViewById(R.id.settingCallProtectRL);
			mSettingCallProtectRL.setOnClickListener(this);

			mSettingSMSTypeLL = (LinearLayout) findViewById(R.id.settingSMSSendTypeLL);
			mSettingSMSTypeTV = (TextView) findViewById(R.id.settingSMSSendTypeTV);
			mSettingSMSTypeRL = (RelativeLayout) findViewById(R.id.settingSMSSendTypeRL);
			mSettingSMSTypeRL.setOnClickListener(this);
			
			mSettingSimCardLL = (LinearLayout) findViewById(R.id.settingSimCardLL);
			mSettingSimCardRL = (RelativeLayout) findViewById(R.id.settingSimCardRL);
			mSettingSimCardTV = (TextView) findViewById(R.id.settingSimCardTV);
			mSettingSimCardRL.setOnClickListener(this);

			// Called only after the notify and lock text views are assigned, since it writes into
			// both.
			setSettingResult();

			mUnknownPhoneListener = new UnknownPhoneListener();
			mSettingUnkonwPhoneExperienceSBT = (SwitchButton) findViewById(R.id.settingUnknownPhoneExperienceSBT);
			if(PreferenceHelper.getUnknownPhoneFriendlyExperience()) {
				mSettingUnkonwPhoneExperienceSBT.setChecked(true);
			}else {
				mSettingUnkonwPhoneExperienceSBT.setChecked(false);
			}
			// The listener is attached after setChecked for the same reason as the lock-screen
			// switch.
			mSettingUnkonwPhoneExperienceSBT.setOnCheckedChangeListener(mUnknownPhoneListener);
		}

	}

	/**
	 * Updates two row summaries. Call notify reads "open" when the USSD flag is set or when any
	 * occupied slot has notify enabled for its slot id. The lock-screen row reads "set" when some
	 * occupied slot has lock enabled.
	 */
	private void setSettingResult(){
		boolean isOpen = false;
		if (DailApplication.slotInfoCacheMap != null && DailApplication.slotInfoCacheMap.size() > 0) {
			for (int i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
				// The cache map is read by loop index, so its keys are treated as 0 to size minus
				// 1.
				SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
				if (slotinfo != null && slotinfo.getStatus() == EnumSlotStatus.HAVING) {
					if (PreferenceHelper.getNotifyNumberByID(slotinfo.getSlotId().intValue())) {
						isOpen = true;
						break;
					}
				}
			}
		}
		if (DailApplication.isOpenUssd || isOpen) {
			mSettingCallNotifyTV.setText(R.string.open);
			mSettingCallNotifyTV.setTextColor(getResources().getColor(R.color.black));
		} else {
			mSettingCallNotifyTV.setText(R.string.close);
			mSettingCallNotifyTV.setTextColor(getResources().getColor(R.color.text_grey25));
		}

		int i;
		
		// The loop index stays below size only if the loop breaks. For example, with two slots
		// where slot 1 is HAVING with lock enabled, it breaks at i = 1 and the row shows "set". If
		// no slot qualifies, i ends at 2 and the row shows "unset".
		if (DailApplication.slotInfoCacheMap != null) {
			for (i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
				SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
				if(slotinfo != null && (slotinfo.getStatus() == EnumSlotStatus.HAVING) && PreferenceHelper.getScreenLockNumberByID(i)){
					break;
				} 
			}
		}else {
			i = 0;
		}

		if (DailApplication.slotInfoCacheMap != null && i < DailApplication.slotInfoCacheMap.size()) {
			mSettingScreenLockTV.setText(R.string.set);
			mSettingScreenLockTV.setTextColor(getResources().getColor(R.color.black));
		} else if (DailApplication.slotInfoCacheMap != null) {
			mSettingScreenLockTV.setText(R.string.unset);
			mSettingScreenLockTV.setTextColor(getResources().getColor(R.color.text_grey25));
		}
	}

	private void initdata() {
		if (isDetailExperience) {
			mTitleTextTV.setText(getText(R.string.experience_more));
		} else {
			mTitleTextTV.setText(getText(R.string.experience));
			//API 19 起隐藏短信发送方式设置项
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mSettingSMSTypeLL.setVisibility(View.GONE);
			}
			//双卡类型才显示双卡设置项
			if(TelephonyManagerHelper.getInstance().isDualMode()) {
				mSettingSimCardLL.setVisibility(View.VISIBLE);
				// Only selections 0 and 1 change the label; any other stored value leaves the
				// layout's default text.
				if(PreferenceHelper.getUserSelectSim() == 0) {
					mSettingSimCardTV.setText("卡1");
				}
				else if(PreferenceHelper.getUserSelectSim() == 1) {
					mSettingSimCardTV.setText("卡2");
				}
			}
			else {
				mSettingSimCardLL.setVisibility(View.GONE);
			}
			// The stored SMS types are -1 for always ask, 0 for normal and 1 for no-trace; other
			// values leave the text unchanged.
			switch (PreferenceHelper.getSMSSentType()) {
			case -1:
				mSettingSMSTypeTV.setText(R.string.sms_always_ask_me);
				break;
			case 0:
				mSettingSMSTypeTV.setText(R.string.sms_normal_send);
				break;
			case 1:
				mSettingSMSTypeTV.setText(R.string.sms_notrace_send);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The SIM dialog is dismissed before super.onDestroy so it does not stay attached to a
		// window that is being torn down.
		AliDialog.dismiss(mActivity, mChangeSim);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the detailed layout has this row; the other cases, apart from back, come from the
		// simple layout.
		case R.id.calloutExprienceRL:
			startActivity(new Intent(this, CallCardActivity.class));
			break;
		case R.id.settingCallNotifyRL:
			// Request codes are 11 for notify and 10 for lock screen, and both other screens use
			// 1. onActivityResult branches on the result code, not these values.
			startActivityForResult(new Intent(mActivity, CallNotifyActivity.class), 11);
			break;
		case R.id.settingScreenLockRL:
			startActivityForResult(new Intent(mActivity, LockScreenNumberCard.class), 10);
			break;
		case R.id.settingCallProtectRL:
			TBS.Page.ctrlClicked(CT.Button, "CallProtect");
			Intent intent = new Intent(mActivity, CallProtectSettingActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.settingSMSSendTypeRL:
			TBS.Page.ctrlClicked(CT.Button, "ChangeSMSStatus");
			Intent mSendSMSIntent = new Intent(mActivity, SMSSettingActivity.class);
			startActivityForResult(mSendSMSIntent, 1);
			break;
		case R.id.settingSimCardRL:
			TBS.Page.ctrlClicked(CT.Button, "ChangeSim");
			// With no known number, the title is the two halves joined together; otherwise the
			// number goes between them.
			if(TextUtils.isEmpty(mUserNum)) {
				mChangeSim = CreateDialog.selectSimDialog(mActivity,
					getString(R.string.change_sim_title_0) +
					getString(R.string.change_sim_title_1),
					getString(R.string.change_sim_hint),
					getString(R.string.confirm),
					new confirmBtnClickListener());
			} else {
				mChangeSim = CreateDialog.selectSimDialog(mActivity,
						getString(R.string.change_sim_title_0) + mUserNum +
						getString(R.string.change_sim_title_1),
						getString(R.string.change_sim_hint),
						getString(R.string.confirm),
						new confirmBtnClickListener());
			}
			break;
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm handler for the SIM dialog. It closes the dialog and refreshes the label from the
	 * stored selection rather than from the dialog's views.
	 */
	private class confirmBtnClickListener implements View.OnClickListener{
		public void onClick(View v){
			mChangeSim.dismiss();
			if (PreferenceHelper.getUserSelectSim() == 0) {
				mSettingSimCardTV.setText("卡1");
			}
			else if (PreferenceHelper.getUserSelectSim() == 1) {
				mSettingSimCardTV.setText("卡2");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK is treated as an SMS type result, so data and its extras must be present and
		// carry SMS_SEND_TYPE. Result codes 10 and 11 re-run setSettingResult to re-read the
		// notify and lock states.
		switch (resultCode) {
		case RESULT_OK:
			// When SMS_SEND_TYPE is missing, getInt returns 0, which shows the normal send label.
			int smstype = data.getExtras().getInt("SMS_SEND_TYPE");
			switch (smstype) {
			case -1:
				mSettingSMSTypeTV.setText(R.string.sms_always_ask_me);
				break;
			case 0:
				mSettingSMSTypeTV.setText(R.string.sms_normal_send);
				break;
			case 1:
				mSettingSMSTypeTV.setText(R.string.sms_notrace_send);
				break;

			default:
				break;
			}
			break;
		case 10:
		case 11:
			setSettingResult();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Logs "ChangeExperienceStatusOn" or "ChangeExperienceStatusClose" and stores the general
	 * experience flag.
	 */
	private class SettingExperienceListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			TBS.Page.ctrlClicked(CT.Check,"ChangeExperienceStatus"+(isChecked?"On":"Close"));
			PreferenceHelper.setUserFriendlyExperience(isChecked);
		}

	}

	private class LockScreenExperienceListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The event name is the prefix plus On or Close, for example
			// "ChangeLockScreenExperienceStatusOn".
			TBS.Page.ctrlClicked(CT.Check,"ChangeLockScreenExperienceStatus"+(isChecked?"On":"Close"));
			PreferenceHelper.setUserLockFriendlyExperience(isChecked);
		}

	}

	private class UnknownPhoneListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Sends the event first, then persists the unknown-number flag that initview reads
			// back on the next launch.
			TBS.Page.ctrlClicked(CT.Check,"UnknownPhoneListener"+(isChecked?"On":"Close"));
			PreferenceHelper.setUnknownPhoneExperience(isChecked);
		}

	}
	
}
