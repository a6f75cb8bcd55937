/*
 * An activity that shows and edits one slot's automatic power-off and power-on window. onCreate
 * finds the slot and initView fills the switch and the two time labels from the slot's secret
 * number record. Toggling the switch or picking a time calls secretNoAutoShut, which sends the
 * request inside a ProgressDialogHandle. On success it stores the new state and times; on failure
 * it puts the switch and the times back to the last accepted values. mSTime and mETime are shared
 * HHmm strings used by the listener, the pickers and the request, and leaving through back returns
 * the switch state to the caller.
 */
package com.dorsarix.smartdail.view.main;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumAutoShutStatus;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.model.SlotDTO;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

/**
 * 小号自动开关机时间的界面
 */
public class AutoShutTimeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleBackIV;
	private RelativeLayout mTitleRL;
	private TextView mTitleTextTV;
	private SwitchButton mAutoSwitchBT;
	private LinearLayout mAutoSwitchLL;
	private RelativeLayout mAutoSwitchTurnOnLL;
	private RelativeLayout mAutoSwitchTurnOffLL;
	private TextView mAutoSwitchTurnOnTV;
	private TextView mAutoSwitchTurnOffTV;
	private AutoSwitchOnChangedListener mAutoSwitchOnChangedListener;
	/**
	 * Power-off time as a four-digit HHmm string, for example "2200", which the labels and pickers
	 * split at index 2.
	 */
	private String mSTime = "";
	/**
	 * Power-on time in the same HHmm form, defaulting to "0800" when the slot has none.
	 */
	private String mETime = "";
	private SlotDTO mSlotDTO;
	/**
	 * Whether auto shut is on, as last accepted by the server; a failed request reverts the switch
	 * to this value.
	 */
	private boolean mAutoShutOpened;
	/**
	 * Filled by handleData and read by updateUI, so both callbacks of one request share it.
	 */
	private MtopDorsarixSecretTimeShutdownResponseData mAutoSwitchResponseData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_autoshut);
		// Tries the in-memory cache first; on a miss it scans the stored slot list, comparing the
		// slot id's long value with the current id, and takes the first match.
		mSlotDTO = DailApplication.slotInfoCacheMap
				.get(DailApplication.mCurrentSlotID);
		if (mSlotDTO == null) {
			List<SlotDTO> mSlotDTOList = PreferenceHelper.getSlotInfo();
			if (mSlotDTOList!=null) {
				for (int i = 0; i < mSlotDTOList.size(); i++) {
					if (mSlotDTOList.get(i).getSlotId().longValue() == DailApplication.mCurrentSlotID) {
						mSlotDTO = mSlotDTOList.get(i);
						break;
					}
				}
			}
		}
		initView();
	}

	public void initView() {
		mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
		mTitleRL.setBackgroundResource(CommonUtils.getBGColor());

		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV.setOnClickListener(this);

		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));

		mAutoSwitchBT = (SwitchButton) findViewById(R.id.autoSwitchBT);
		mAutoSwitchLL = (LinearLayout) findViewById(R.id.autoSwitchLL);
		mAutoSwitchTurnOnLL = (RelativeLayout) findViewById(R.id.autoSwitchTurnOnLL);
		mAutoSwitchTurnOnLL.setOnClickListener(this);
		mAutoSwitchTurnOffLL = (RelativeLayout) findViewById(R.id.autoSwitchTurnOffLL);
		mAutoSwitchTurnOffLL.setOnClickListener(this);
		mAutoSwitchTurnOnTV = (TextView) findViewById(R.id.autoSwitchTurnOnTV);
		mAutoSwitchTurnOffTV = (TextView) findViewById(R.id.autoSwitchTurnOffTV);
		// With no slot found, the title, times and switch listener stay unset, so toggling the
		// switch sends no request.
		if (mSlotDTO != null) {
			mTitleTextTV.setText(mSlotDTO.getSlotAlias()+"-"+getString(R.string.auto_turn_onoff));
			if (mSlotDTO.getSecretNoDTO() != null
					&& mSlotDTO.getSecretNoDTO().getAutoShutStatus() == EnumAutoShutStatus.OPENED) {
				mAutoSwitchBT.setChecked(true);
				mAutoShutOpened = true;
				mAutoSwitchLL.setVisibility(View.VISIBLE);
			} else {
				mAutoSwitchBT.setChecked(false);
			}
			// A missing record or empty begin time falls back to "2200", which the label shows as
			// "22:00".
			mSTime = mSlotDTO.getSecretNoDTO() == null || TextUtils.isEmpty(mSlotDTO.getSecretNoDTO().getUndisturbBeg())?"2200":mSlotDTO.getSecretNoDTO()
					.getUndisturbBeg();
			mETime = mSlotDTO.getSecretNoDTO() == null || TextUtils.isEmpty(mSlotDTO.getSecretNoDTO()
					.getUndisturbEnd())?"0800":mSlotDTO.getSecretNoDTO().getUndisturbEnd();
			if (!TextUtils.isEmpty(mSTime))
				mAutoSwitchTurnOffTV.setText(mSTime.substring(0, 2) + ":"
						+ mSTime.substring(2));
			if (!TextUtils.isEmpty(mETime))
				mAutoSwitchTurnOnTV.setText(mETime.substring(0, 2) + ":"
						+ mETime.substring(2));
			// The listener is attached only after setChecked above, so setting the initial state
			// sends no request.
			mAutoSwitchOnChangedListener = new AutoSwitchOnChangedListener();
			mAutoSwitchBT
					.setOnCheckedChangeListener(mAutoSwitchOnChangedListener);
		}

	}

	/**
	 * 设置小号自动开关机的时间
	 * 
	 * @param type "1" 开启, "0" 关闭
	 * @param timeStart 关机时间, 格式 HHmm
	 * @param timeEnd 开机时间, 格式 HHmm
	 */
	private void secretNoAutoShut(final String type, final String timeStart,
			final String timeEnd) {
		ProgressDialogHandle mProgressDialogHandle = new ProgressDialogHandle(
				this) {

			@Override
			public String[] initialContent() {
				return null;
			}

			@Override
			public void handleData() {
				// Sends the slot's secret number, the type ("1" on, "0" off) and both HHmm times.
				mAutoSwitchResponseData = RequestManager
						.invokeSecretTimeShutdown(mSlotDTO.getSecretNoDTO()
								.getSecretNo(), type, timeStart, timeEnd);
			}

			@Override
			public void updateUI() {
				// A missing response or a result of "false" counts as failure.
				if (mAutoSwitchResponseData == null
						|| (mAutoSwitchResponseData != null && "false"
								.equals(mAutoSwitchResponseData.getResult()))) {
					new MyToast(AutoShutTimeActivity.this).showinfo("设置失败");
					// Revert the switch without triggering another request
					mAutoSwitchBT.setOnCheckedChangeListener(null);
					// This puts the switch back to the last state the server accepted.
					mAutoSwitchBT.setChecked(mAutoShutOpened);
					// The labels change only on success, so they still hold the accepted times; if
					// "23:30" was picked and failed, mSTime goes back from "22:00" to "2200".
					mSTime = mAutoSwitchTurnOffTV.getText().toString().replace(":", "");
					mETime = mAutoSwitchTurnOnTV.getText().toString().replace(":", "");
					mAutoSwitchBT
							.setOnCheckedChangeListener(mAutoSwitchOnChangedListener);
				} else {
					// On success the switch state, the visibility of the time rows, the slot
					// record and the labels all take the values just sent.
					mAutoShutOpened = "1".equals(type);
					if ("1".equals(type)) {
						mAutoSwitchLL.setVisibility(View.VISIBLE);
					} else {
						mAutoSwitchLL.setVisibility(View.GONE);
					}
					mSlotDTO.getSecretNoDTO().setUndisturbBeg(timeStart);
					mSlotDTO.getSecretNoDTO().setUndisturbEnd(timeEnd);
					mAutoSwitchTurnOffTV.setText(timeStart.substring(0, 2)
							+ ":" + timeStart.substring(2));
					mAutoSwitchTurnOnTV.setText(timeEnd.substring(0, 2) + ":"
							+ timeEnd.substring(2));
				}
				// Refreshes the slot details after every request, whether it succeeded or failed;
				// the callback ignores the result.
				getSlotInfo();
			}
		};
		mProgressDialogHandle.show(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is intentionally not saved
	}

	private class AutoSwitchOnChangedListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Logs an event name such as "ServiceAutoshutStatusOpen" or
			// "ServiceAutoshutStatusClose".
			TBS.Page.ctrlClicked(CT.Check, "ServiceAutoshutStatus"
					+ (isChecked ? "Open" : "Close"));
			// Both branches send the current times and differ only in type; turning the switch on
			// also refreshes the labels first.
			if (isChecked) {
				mAutoSwitchTurnOffTV.setText(mSTime.substring(0, 2) + ":"
						+ mSTime.substring(2));
				mAutoSwitchTurnOnTV.setText(mETime.substring(0, 2) + ":"
						+ mETime.substring(2));
				secretNoAutoShut("1", mSTime, mETime);
			} else {
				secretNoAutoShut("0", mSTime, mETime);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autoSwitchTurnOffLL:
			TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOffTime");
			TimePickerDialog mTimePickerDialogOff = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Zero-pads both parts, so 7:05 becomes "0705"; a picked time always
							// sends type "1".
							mSTime = String.format("%02d", hourOfDay)
									+ String.format("%02d", minute);
							secretNoAutoShut("1", mSTime, mETime);
						}
					}, Integer.parseInt(mSTime.substring(0, 2)),
					Integer.parseInt(mSTime.substring(2)), true);
			mTimePickerDialogOff.show();
			break;
		case R.id.autoSwitchTurnOnLL:
			TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOnTime");
			TimePickerDialog mTimePickerDialogOn = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Same as the power-off picker, but it replaces the power-on time and
							// keeps mSTime.
							mETime = String.format("%02d", hourOfDay)
									+ String.format("%02d", minute);
							secretNoAutoShut("1", mSTime, mETime);
						}
					}, Integer.parseInt(mETime.substring(0, 2)),
					Integer.parseInt(mETime.substring(2)), true);
			mTimePickerDialogOn.show();
			break;
		case R.id.back_iv:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed so that it is in place when the activity
		// finishes.
		returnData();
		super.onBackPressed();
	}

	private void returnData() {
		// Result code 1 carries the switch state under "SERRET_AUTOSHUT"; after a failure the
		// switch has been reverted, so this is the last accepted state.
		if (mAutoSwitchBT.isChecked()) {
			setResult(1, new Intent().putExtra("SERRET_AUTOSHUT", true));
		} else {
			setResult(1, new Intent().putExtra("SERRET_AUTOSHUT", false));
		}
	}
	
	private void getSlotInfo(){
    	final ProcessDeal mProcessDeal = new ProcessDeal();
    	mProcessDeal.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {
			@Override
			public void onResult(boolean hasNum) {
			}
		});
    	// Looks up the slot's details by its phone number.
    	mProcessDeal.IsSlotDetailNone(this, mSlotDTO.getPhoneNo());
    }

}
