/*
 * Lets the user choose how incoming calls on each slot are announced and turn the announcement on
 * or off per slot. Mode 1 keeps each slot's switch on the server: background requests are sent
 * through the shared executor, and on failure the UI is rolled back. Mode 2 writes each switch to
 * local preferences and needs the floating-window permission. The starting mode and the switch
 * states come from DailApplication.isOpenUssd and the cached slot info. The chosen mode is only
 * persisted, and result code 11 set, when the user leaves through onBackPressed.
 */
package com.dorsarix.smartdail.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;

/**
 * 来电提醒的界面
 */
public class CallNotifyActivity extends BaseActivity implements
		OnClickListener {
	
	/**
	 * Row, label and switch for slots 0 to 2. They are assigned only in initView and only for a
	 * slot that qualifies there, so they stay null for slots that are not shown.
	 */
	private RelativeLayout mCallNotifyAlias0RL;
	private TextView mCallNotifyAlias0TV;
	private SwitchButton mSettingNotifyAlias0SB;
	private RelativeLayout mCallNotifyAlias1RL;
	private TextView mCallNotifyAlias1TV;
	private SwitchButton mSettingNotifyAlias1SB;
	private RelativeLayout mCallNotifyAlias2RL;
	private TextView mCallNotifyAlias2TV;
	private SwitchButton mSettingNotifyAlias2SB;
	private RelativeLayout mCallNotifyRecommendRL;
	private ImageView mCallNotifyRecommendCheckIV;
	private RelativeLayout mCallNotifyCommonRL;
	private ImageView mCallNotifyCommonCheckIV;
	/**
	 * 1 for the server-backed mode, 2 for the local mode, -1 until onCreate sets it. It decides
	 * both the onResume permission check and where switch changes go.
	 */
	private int mNotifyCategory = -1;
	/**
	 * Mode in effect before the last tap on a mode row, restored by setUSSDTypeToServer when the
	 * request fails.
	 */
	private int mPreviousCategory = -1;
	/**
	 * Reassigned on every request, so it refers to the dialog of the latest request.
	 */
	private AliDialog mWaitingDialog;
	/**
	 * 初始化标题栏
	 */
	private void initTitleView(){
		 ((TextView) findViewById(R.id.title_tv)).setText("小号来电提醒");
		 // Goes through onBackPressed rather than finish() so the back arrow also saves the mode
		 // and sets the result.
		 findViewById(R.id.back_iv).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		 });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on every return to the foreground while the local mode is chosen. Because
		// onCreate has set the mode by now, the check also runs on first show.
		if (mNotifyCategory == 2) {
			SecurityPermissionUtils.checkFloatWindowPermission(this, 
					getString(R.string.incall_float_windows_permission_hint));
		}
	}

	/**
	 * 初始化来电提醒设置
	 */
	private void initView(){
		// Indexes 0 to size-1 are used as keys into slotInfoCacheMap. Only a slot with status
		// HAVING and a non-empty secret number gets a row, and an index above 2 falls to default
		// and is ignored.
		for(int i=0; i<DailApplication.slotInfoCacheMap.size();i++) {
			SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
			if(slotinfo != null && slotinfo.getStatus() == EnumSlotStatus.HAVING && 
					slotinfo.getSecretNoDTO() != null && !TextUtils.isEmpty(slotinfo.getSecretNoDTO().getSecretNo())){
				switch (i) {
				case 0:{
					mCallNotifyAlias0RL = (RelativeLayout) findViewById(R.id.call_notify_0RL);
					mCallNotifyAlias0RL.setVisibility(View.VISIBLE);
					mCallNotifyAlias0TV = (TextView) findViewById(R.id.call_notify_alias0TV);
					mCallNotifyAlias0TV.setText(slotinfo.getSlotAlias());
					mSettingNotifyAlias0SB = (SwitchButton) findViewById(R.id.call_notify_alias0SB);
					// The listener is detached so that setting the state from code does not fire
					// onCheckedChanged, which would send a request or write a preference. It is
					// attached again after setChecked.
					mSettingNotifyAlias0SB.setOnCheckedChangeListener(null);
					// With isOpenUssd true the state comes from the slot's own isCalledAlert;
					// otherwise it comes from the local preference for this index. Example:
					// isOpenUssd false and the preference for slot 0 true gives a checked switch.
					// This reads DailApplication.isOpenUssd, not mNotifyCategory.
					if((DailApplication.isOpenUssd && slotinfo.isCalledAlert()) ||
							(!DailApplication.isOpenUssd && PreferenceHelper.getNotifyNumberByID(i))){
						mSettingNotifyAlias0SB.setChecked(true);
					}else{
						mSettingNotifyAlias0SB.setChecked(false);
					}
					// A fresh listener bound to index i, so the callback knows which slot's secret
					// number or preference to use.
					mSettingNotifyAlias0SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(i));
					break;
				}
				case 1:{
					mCallNotifyAlias1RL = (RelativeLayout) findViewById(R.id.call_notify_1RL);
					mCallNotifyAlias1RL.setVisibility(View.VISIBLE);
					mCallNotifyAlias1TV = (TextView) findViewById(R.id.call_notify_alias1TV);
					mCallNotifyAlias1TV.setText(slotinfo.getSlotAlias());
					mSettingNotifyAlias1SB = (SwitchButton) findViewById(R.id.call_notify_alias1SB);
					mSettingNotifyAlias1SB.setOnCheckedChangeListener(null);
					if((DailApplication.isOpenUssd && slotinfo.isCalledAlert()) ||
					        (!DailApplication.isOpenUssd && PreferenceHelper.getNotifyNumberByID(i))){
					    mSettingNotifyAlias1SB.setChecked(true);
					}else{
                        mSettingNotifyAlias1SB.setChecked(false);
                    }
					mSettingNotifyAlias1SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(i));
					break;
				}
				case 2:{
					mCallNotifyAlias2RL = (RelativeLayout) findViewById(R.id.call_notify_2RL);
					mCallNotifyAlias2RL.setVisibility(View.VISIBLE);
					mCallNotifyAlias2TV = (TextView) findViewById(R.id.call_notify_alias2TV);
					mCallNotifyAlias2TV.setText(slotinfo.getSlotAlias());
					mSettingNotifyAlias2SB = (SwitchButton) findViewById(R.id.call_notify_alias2SB);
					mSettingNotifyAlias2SB.setOnCheckedChangeListener(null);
					if((DailApplication.isOpenUssd && slotinfo.isCalledAlert()) ||
                            (!DailApplication.isOpenUssd && PreferenceHelper.getNotifyNumberByID(i))){
					    mSettingNotifyAlias2SB.setChecked(true);
                    }else{
                        mSettingNotifyAlias2SB.setChecked(false);
                    }
					mSettingNotifyAlias2SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(i));
					break;
				}
				default:
					break;
				}
			}
		}
		
		// initView runs again after a successful mode change, which looks these views up and sets
		// their listeners once more.
		mCallNotifyRecommendRL = (RelativeLayout) findViewById(R.id.call_notify_recommendRL);
		mCallNotifyRecommendCheckIV = (ImageView) findViewById(R.id.call_notify_recommend_checkIV);
		mCallNotifyRecommendRL.setOnClickListener(this);
		
		mCallNotifyCommonRL = (RelativeLayout) findViewById(R.id.call_notify_commonRL);
		mCallNotifyCommonCheckIV = (ImageView) findViewById(R.id.call_notify_common_checkIV);
		mCallNotifyCommonRL.setOnClickListener(this);
		
		// A China Telecom user number or isOpenUssd false marks the common row; anything else
		// marks the recommend row. Only one mark is made visible here and the other keeps its
		// layout visibility.
		if(PhoneNumberSPUtil.isChinaTelecom(PreferenceHelper.getUserPhoneNum()) || !DailApplication.isOpenUssd){
			mCallNotifyCommonCheckIV.setVisibility(View.VISIBLE);
		}else{
			mCallNotifyRecommendCheckIV.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_call_notify);
		
		// Set before onResume runs, so the first onResume already sees the correct mode.
		if (DailApplication.isOpenUssd) {
			mNotifyCategory = 1;
		} else {
			mNotifyCategory = 2;
		}
		initTitleView();
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_notify_recommendRL:
			// China Telecom numbers cannot use the recommend mode: a toast is shown and nothing
			// changes and no request is sent.
			if(PhoneNumberSPUtil.isChinaTelecom(PreferenceHelper.getUserPhoneNum())){
				new MyToast(this).showinfo(getString(R.string.incall_ussd_unavailable));
				break;
			}
			// The old mode is saved before it is overwritten so a failed request can restore it.
			// The check mark moves at once, before the server answers.
			mPreviousCategory = mNotifyCategory;
			mNotifyCategory = 1;
			mCallNotifyRecommendCheckIV.setVisibility(View.VISIBLE);
			mCallNotifyCommonCheckIV.setVisibility(View.INVISIBLE);
			setUSSDTypeToServer(true);
			
			break;
		case R.id.call_notify_commonRL:
			// The permission check runs before the switch to the local mode. Tapping a row whose
			// mode is already chosen still sends a request.
			SecurityPermissionUtils.checkFloatWindowPermission(this, 
					getString(R.string.incall_float_windows_permission_hint));
			mPreviousCategory = mNotifyCategory;
			mNotifyCategory = 2;
			mCallNotifyCommonCheckIV.setVisibility(View.VISIBLE);
			mCallNotifyRecommendCheckIV.setVisibility(View.INVISIBLE);
			setUSSDTypeToServer(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns true when number starts with any prefix in semgment. Example: prefixes {"130"} and
	 * number "13012345678" give true. A null or empty array, a null number or a blank number gives
	 * false.
	 */
	private boolean isChinaUnicom(String[] semgment, String number){
		if(number == null || semgment == null || semgment.length==0 || number.trim().length() <= 0){
			return false;
		}
		
		for(int i=0;i<semgment.length;i++){
			if(number.startsWith(semgment[i])){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The request runs on the shared executor and its result is handled on the UI thread. On
	 * failure the previous option is restored, since onClick already moved the check mark. On success
	 * initView rereads every switch under the new mode.
	 */
	private void setUSSDTypeToServer(final boolean isOpen) {
		// The dialog is created on the UI thread before the work is handed to the executor.
		mWaitingDialog = CreateDialog.waitingDialog(this, "");
		DailApplication.executorService.submit(new Runnable() {
			@Override
			public void run() {
				final boolean ret = RequestManager.invokeSetIncomeUSSD(isOpen);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AliDialog.dismiss(CallNotifyActivity.this,
								mWaitingDialog);
						if(!ret){
							Toast.makeText(CallNotifyActivity.this,
									R.string.relogin_error, Toast.LENGTH_SHORT)
									.show();
							mNotifyCategory = mPreviousCategory;
							// Any previous value other than 1, including -1, puts the mark back on
							// the common row. Example: previous 2 shows the common mark and hides
							// the recommend mark.
							if(mPreviousCategory != 1){
								mCallNotifyCommonCheckIV.setVisibility(View.VISIBLE);
								mCallNotifyRecommendCheckIV.setVisibility(View.INVISIBLE);
							}else{
								mCallNotifyRecommendCheckIV.setVisibility(View.VISIBLE);
								mCallNotifyCommonCheckIV.setVisibility(View.INVISIBLE);
							}
						}else{
							//通过ussd请求来电提醒成功后需要刷新一下来电提醒的界面
							initView();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Only a failed request posts to the UI thread. It shows a toast and restores that slot's
	 * switch to its previous state.
	 */
	private void setUSSDSwitchToServer(final int slotID, final String sercetNo, final boolean isOpen) {
        mWaitingDialog = CreateDialog.waitingDialog(this, "");
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                final boolean ret = RequestManager.invokeSetIncomeCallAlert(sercetNo, isOpen);
                if(!ret){
                	runOnUiThread(new Runnable() {
                		@Override
                		public void run() {
                			AliDialog.dismiss(CallNotifyActivity.this,
                					mWaitingDialog);
                			Toast.makeText(CallNotifyActivity.this,
                					R.string.relogin_error, Toast.LENGTH_SHORT)
                			.show();
                			// The switch is reverted to !isOpen with its listener detached, so the
                			// revert does not send another request. Example: turning slot 1 on
                			// fails, so it is quietly unchecked and a new listener for slot 1 is
                			// attached.
                			switch (slotID) {
                			case 0:{
                				mSettingNotifyAlias0SB.setOnCheckedChangeListener(null);
                				mSettingNotifyAlias0SB.setChecked(!isOpen);
                				mSettingNotifyAlias0SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(slotID));
                				break;
                			}
                			case 1:{
                				mSettingNotifyAlias1SB.setOnCheckedChangeListener(null);
                				mSettingNotifyAlias1SB.setChecked(!isOpen);
                				mSettingNotifyAlias1SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(slotID));
                				break;
                			}
                			case 2:{
                				mSettingNotifyAlias2SB.setOnCheckedChangeListener(null);
                				mSettingNotifyAlias2SB.setChecked(!isOpen);
                				mSettingNotifyAlias2SB.setOnCheckedChangeListener(new CallNotifyOnCheckedChangeListener(slotID));
                				break;
                			}
                			default:
                				break;
                			}
                		}
                	});
                }
                // Runs on the executor thread for both outcomes. On failure the posted runnable
                // has only been queued at this point and dismisses again when it runs.
                AliDialog.dismiss(CallNotifyActivity.this,
                        mWaitingDialog);
            }
        });
    }
	
	@Override
	public void onBackPressed() {
		// The only place the mode is written to preferences; the title back arrow also arrives
		// here.
		PreferenceHelper.setNotifyCategory(mNotifyCategory);
		setResult(11);
		finish();
	}
	
	/**
	 * Bound to one slot index at construction; initView and the failure rollback create a new
	 * instance each time they reattach.
	 */
	class CallNotifyOnCheckedChangeListener implements OnCheckedChangeListener{
		private int index = 0;
		public CallNotifyOnCheckedChangeListener(int index){
			this.index = index;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Reads the current mode, not isOpenUssd. In mode 1 the slot's cached secret number
			// goes to the server with the new state; otherwise the state is stored locally for the
			// index at once, with no request.
			if(mNotifyCategory == 1){
				setUSSDSwitchToServer(index, DailApplication.slotInfoCacheMap.get(index).getSecretNoDTO().getSecretNo(), isChecked);
			}else{
				PreferenceHelper.setNotifyNumberByID(index, isChecked);
			}
		}
	}
	
}
