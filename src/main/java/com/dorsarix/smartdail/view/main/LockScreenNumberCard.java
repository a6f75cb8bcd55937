/*
 * Shows one row per phone slot, with its alias and a switch, and saves each switch state through
 * PreferenceHelper under that slot's index as the lock-screen number setting. onCreate must call
 * initView before initData, because initData gathers the views that initView looks up into three
 * lists aligned with the slot index. Only slots holding a non-empty secret number get a visible
 * row. Leaving by the back arrow or the back key returns result code 10. Each time the screen
 * comes to the front, it checks the floating-window permission.
 */
package com.dorsarix.smartdail.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;

import java.util.ArrayList;

public class LockScreenNumberCard extends BaseActivity{
	/**
	 * The three lists hold the three rows, switches and alias views in slot order, so entry i
	 * always belongs to slot i.
	 */
	private ArrayList<RelativeLayout> mLockSccreenNumberList;
	private ArrayList<SwitchButton> mLockSccreenNumberSBList;
	private ArrayList<TextView> mLockScreenNumberAliasList;
	private RelativeLayout mLockScreenNumber0RL, mLockScreenNumber1RL, mLockScreenNumber2RL;
	private TextView mLockScreenNumberAlias0TV, mLockScreenNumberAlias1TV, mLockScreenNumberAlias2TV;
	private SwitchButton mLockScreenNumber0SB, mLockScreenNumber1SB, mLockScreenNumber2SB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_lockscreen_number);
		initTitleView();
		// initView must come first; initData reads the view fields it fills.
		initView();
		initData();
	}
	
	private void initTitleView(){
		TextView title = (TextView)findViewById(R.id.title_tv);
		  title.setText("锁屏小号名片");
		findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the permission check repeats when the user comes back from
		// another screen.
		SecurityPermissionUtils.checkFloatWindowPermission(this, getString(R.string.lockScreen_float_windows_permission_hint));
	}

	@Override
	public void onBackPressed() {
		// Code 10 is returned for both the title's back arrow and the system back key, since the
		// arrow also calls this method.
		setResult(10);
		finish();
	}

	private void initData(){
		mLockSccreenNumberList = new ArrayList<RelativeLayout>();
		mLockSccreenNumberList.add(mLockScreenNumber0RL);
		mLockSccreenNumberList.add(mLockScreenNumber1RL);
		mLockSccreenNumberList.add(mLockScreenNumber2RL);
		mLockScreenNumberAliasList = new ArrayList<TextView>();
		mLockScreenNumberAliasList.add(mLockScreenNumberAlias0TV);
		mLockScreenNumberAliasList.add(mLockScreenNumberAlias1TV);
		mLockScreenNumberAliasList.add(mLockScreenNumberAlias2TV);
		mLockSccreenNumberSBList = new ArrayList<SwitchButton>();
		mLockSccreenNumberSBList.add(mLockScreenNumber0SB);
		mLockSccreenNumberSBList.add(mLockScreenNumber1SB);
		mLockSccreenNumberSBList.add(mLockScreenNumber2SB);
		// The layout has three rows, so this loop relies on the slot cache holding at most three
		// entries, indexed from 0.
		for (int i = 0; i < DailApplication.slotInfoCacheMap
				.size(); i++) {
			SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
			if (slotinfo != null) {
				// A row is shown only when the slot has status HAVING and a non-empty secret
				// number; every other slot, including a missing one, is hidden with GONE.
				if (slotinfo.getStatus() == EnumSlotStatus.HAVING
						&& slotinfo.getSecretNoDTO() != null && !TextUtils.isEmpty(slotinfo.getSecretNoDTO().getSecretNo())) {
					mLockSccreenNumberList.get(i).setVisibility(View.VISIBLE);
					mLockScreenNumberAliasList.get(i).setText(slotinfo.getSlotAlias());
					// The listener is removed before the saved state is applied, so setChecked
					// does not write that state back through a listener; a new one is attached
					// afterwards.
					mLockSccreenNumberSBList.get(i).setOnCheckedChangeListener(null);
					if(PreferenceHelper.getScreenLockNumberByID(i)){
						mLockSccreenNumberSBList.get(i).setChecked(true);
					}else{
						mLockSccreenNumberSBList.get(i).setChecked(false);
					}
					mLockSccreenNumberSBList.get(i).setOnCheckedChangeListener(new ScreenLockOnCheckedChangeListener(i));
				} else {
					mLockSccreenNumberList.get(i).setVisibility(View.GONE);
				}
			} else {
				mLockSccreenNumberList.get(i).setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Remembers which slot its switch belongs to, so one class serves all three switches.
	 */
	class ScreenLockOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		private int index = 0;
		public ScreenLockOnCheckedChangeListener(int index) {
			this.index = index;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Every toggle is saved at once; the screen has no separate save step.
			PreferenceHelper.setScreenLockNumberByID(index, isChecked);
		}
	}
	
	private void initView(){
		mLockScreenNumber0RL = (RelativeLayout)findViewById(R.id.lock_screen_number0RL);
		mLockScreenNumber1RL = (RelativeLayout)findViewById(R.id.lock_screen_number1RL);
		mLockScreenNumber2RL = (RelativeLayout)findViewById(R.id.lock_screen_number2RL);
		mLockScreenNumberAlias0TV = (TextView)findViewById(R.id.lock_screen_number_alias0TV);
		mLockScreenNumberAlias1TV = (TextView)findViewById(R.id.lock_screen_number_alias1TV);
		mLockScreenNumberAlias2TV = (TextView)findViewById(R.id.lock_screen_number_alias2TV);
		mLockScreenNumber0SB = (SwitchButton)findViewById(R.id.lock_screen_number0SB);
		mLockScreenNumber1SB = (SwitchButton)findViewById(R.id.lock_screen_number1SB);
		mLockScreenNumber2SB = (SwitchButton)findViewById(R.id.lock_screen_number2SB);
	}
}
