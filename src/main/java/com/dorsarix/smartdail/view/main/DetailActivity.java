/*
 * Shows and manages the secret number of the current slot: it loads the slot from the in-memory
 * cache or from preferences, fills the views, and handles taps on each row. Tapping the number
 * flips between two stored display formats and broadcasts the change. The tag and auto-hangup rows
 * open screens for a result, while the switch-count and long-term SMS rows open web pages. The
 * on/off switch sends a request, then either reverts the switch or refetches slot details; the
 * refetch ends with a refresh broadcast that this activity's own receiver handles by reloading the
 * slot and redrawing. A three-second cooldown blocks rapid repeat toggles, and alias changes are
 * saved on the shared executor into both the cache and preferences.
 */
package com.dorsarix.smartdail.view.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumAutoShutStatus;
import com.dorsarix.smartdail.model.EnumSwitchStatus;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.model.SecretNoDTO;
import com.dorsarix.smartdail.model.SlotDTO;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUserCouponResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;

import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mTitleRL;
	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private TextView mDetailNumTV;
	private TextView mDetailNumLocationTV;
	private TextView mDetailNumTimeTV;
	private TextView mDetailNumAutoTV;
	private TextView mDetailNumTagTV;
	private TextView mDetailNumExtendTV;
	private TextView mDetailNumSwitchTV;
	private RelativeLayout mDetailNumTagRL;
	private RelativeLayout mDetailNumSwitchRL;
	private ImageView mCouponIV;
	private SwitchButton mDetailNumStatusSB;
	private TextView mDetailNumStatusTV;
	private View mLine0;
	private View mLine1;
	private View mLine2;
	private View mLine3;
	private View mLine4;

	private boolean isEnable = true;
	private Activity mActivity;
	private RelativeLayout mDetailNumAutoshutRL;
	private RelativeLayout mDetailNumLongRL;
	private SlotDTO mSlotDTO;
	private MOnCheckedChangeListener mOnCheckedChangeListener;
	private MtopDorsarixSecretSwitchResponseData mSwitchResponseData;
	/**
	 * Picks which per-fragment display-format preference initData reads and the number tap
	 * toggles.
	 */
	private int index;//fragment中的index
	/**
	 * Result code that onActivityResult treats as an alias return, carrying the new text in
	 * "aliasTemplateContent".
	 */
	public static final int RESULT_CODE_ALIAS = 10;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Created when the activity is constructed, so registerReceiver reuses this instance and
	 * unregisterReceiver removes the same one.
	 */
	private MLocalReceiver mReceiver = new MLocalReceiver();
	private MtopDorsarixSecretUserCouponResponseData mMtopDorsarixCouponExistResponseData;
	/**
	 * Handles the refresh broadcast, including the one getSlotInfo sends after a switch, by
	 * re-reading the slot and refilling the existing views; initView is not rerun because the
	 * bound views stay valid.
	 */
	public class MLocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"SERRET_NUMBER_REFRESH_LOCAL")) {
				initSlot();
				initData();
			}
		}
	}

	/**
	 * initSlot must run before initData, which reads mSlotDTO, and initView must run before it
	 * too, because initData writes into the bound views; the receiver is registered last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_activity_detail);
		mActivity = this;
		index = getIntent().getIntExtra("FragmentIndex", 0);

		initSlot();
		initView();
		initData();
		registerReceiver();
	}

    /**
     * Looks in the cache by current slot ID first, and falls back to the preferences list indexed
     * by current position rather than by ID. If both miss, mSlotDTO stays null and initData leaves
     * the views unfilled.
     */
    private void  initSlot(){
		mSlotDTO = DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID);//从缓存中读
		if(mSlotDTO == null){//从sp中读
			List<SlotDTO> mSlotDTOList = PreferenceHelper.getSlotInfo();
			if(mSlotDTOList!=null){
				mSlotDTO = mSlotDTOList.get(DailApplication.mCurrentPosition);
			}
		}
	}


	private void initView() {
		mTitleRL = (RelativeLayout) this.findViewById(R.id.title_rl);
		mTitleRL.setBackgroundResource(CommonUtils.getBGColor());
		mTitleBackIV = (ImageView) this.findViewById(R.id.back_iv);
		mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV.setOnClickListener(this);

		mTitleTextTV = (TextView) this.findViewById(R.id.title_tv);
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));

		mDetailNumTV = (TextView) this.findViewById(R.id.detailNumTV);
		mDetailNumTV.setOnClickListener(this);
		
		mDetailNumLocationTV = (TextView) this.findViewById(R.id.detailNumLocationTV);
		mDetailNumTimeTV = (TextView) this.findViewById(R.id.detailNumTimeTV);
		mDetailNumAutoTV = (TextView) this.findViewById(R.id.detailNumAutoTV);
		mDetailNumTagTV = (TextView) this.findViewById(R.id.detailNumTagTV);
		mDetailNumExtendTV = (TextView) this.findViewById(R.id.detailNumExtendTV);
		mDetailNumSwitchTV = (TextView) this.findViewById(R.id.detailNumSwitchTV);
		
		mLine0 = (View) this.findViewById(R.id.line_divide_0);
		mLine1 = (View) this.findViewById(R.id.line_divide_1);
		mLine2 = (View) this.findViewById(R.id.line_divide_2);
		mLine3 = (View) this.findViewById(R.id.line_divide_3);
		mLine4 = (View) this.findViewById(R.id.line_divide_4);

		mDetailNumTagRL = (RelativeLayout) this.findViewById(R.id.detailNumTagRL);
		mDetailNumTagRL.setOnClickListener(this);
		mDetailNumSwitchRL = (RelativeLayout) this.findViewById(R.id.detailNumSwitchRL);
		mDetailNumSwitchRL.setOnClickListener(this);
		mDetailNumAutoshutRL = (RelativeLayout) this.findViewById(R.id.detailNumAutoshutRL);
		mDetailNumAutoshutRL.setOnClickListener(this);

		mDetailNumStatusTV = (TextView) this.findViewById(R.id.detailNumStatusTV);
		mDetailNumStatusSB = (SwitchButton) this.findViewById(R.id.detailNumStatusSB);
		// The switch listener is only created here; initData attaches it after setting the initial
		// checked state, so drawing the stored state does not send a switch request.
		mOnCheckedChangeListener = new MOnCheckedChangeListener();

		mDetailNumLongRL = (RelativeLayout) this.findViewById(R.id.detailNumLongRL);
		mDetailNumLongRL.setOnClickListener(this);
		
		mCouponIV = (ImageView) this.findViewById(R.id.detailNumExtendIV);

	}


	/**
	 * 读取是否有优惠券
	 */
	private void getCouponInfo() {
		// Runs the coupon request on the shared executor, keeps the response in a field, and posts
		// the visibility change back to the UI thread.
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				
				mMtopDorsarixCouponExistResponseData = RequestManager.getCouponInfo();
				if (mMtopDorsarixCouponExistResponseData != null) {
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							
							try {
								// The icon shows only when the available count parses above zero
								// and the number exists and is not a trial. For example, "2" on a
								// non-trial number shows it, while "0", empty text or a trial
								// number hides it. A non-numeric count throws inside the try and
								// leaves visibility unchanged.
								if(!TextUtils.isEmpty(mMtopDorsarixCouponExistResponseData.getValAvailiable()) && 
										Integer.parseInt(mMtopDorsarixCouponExistResponseData.getValAvailiable())>0){
									if(mSlotDTO.getSecretNoDTO()!=null&&!mSlotDTO.getSecretNoDTO().isTryout()){
										mCouponIV.setVisibility(View.VISIBLE);
									}else{
										mCouponIV.setVisibility(View.GONE);
									}
								}else{
									mCouponIV.setVisibility(View.GONE);
								}
							} catch (Exception e) {
							}
						}});
				} 
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, not in onCreate, so the coupon icon is rechecked whenever the
		// user comes back, for example from a web page.
		getCouponInfo();	
	}

	private void initData() {
		if(mSlotDTO!=null){
			mTitleTextTV.setText(mSlotDTO.getSlotAlias()+"-管理");
			mDetailNumTV.setTypeface(DailApplication.face);
			SecretNoDTO mSecretNoDTO = mSlotDTO.getSecretNoDTO();
			String mSecretNum = "";
			if(mSecretNoDTO!=null){
				mSecretNum = mSecretNoDTO.getSecretNo();
			}
			// A null secret number becomes empty, so the formatter always receives a string.
			if(mSecretNum==null){
				mSecretNum = "";
			}
			String num = CommonUtils.changeSecretNumberShowType(
			PreferenceHelper.getSecretNumShowType(index), mSecretNum);			
			if (num != null && !TextUtils.isEmpty(num)) {
				mDetailNumTV.setText(num);
			}
			if(mSecretNoDTO!=null){
				mDetailNumLocationTV.setText(mSecretNoDTO.getProvince()+mSecretNoDTO.getCity());
				mDetailNumTimeTV.setText("有效期至"+mSecretNoDTO.getEndTimeShow());
			}
			mDetailNumTagTV.setText(mSlotDTO.getSlotAlias());
			mDetailNumTagTV.setTextColor(getResources().getColor(CommonUtils.getBGColor()));
			// Listeners are detached before setChecked so that drawing the stored state does not
			// count as a user toggle; the listener is reattached once the switch is set.
			mDetailNumStatusSB.setOnCheckedChangeListener(null);
			mDetailNumStatusSB.setOnTouchListener(null);
			// Remaining switches are max minus used; for example, max 5 and used 2 gives the hint
			// followed by "3次". At zero or below, the row keeps its previous text.
			if(mSecretNoDTO!=null&& 0<(mSecretNoDTO.getChgMaxNum()-mSecretNoDTO.getChgNum())){
				mDetailNumSwitchTV.setText(getResources().getString(R.string.secretChangeHint)+
						(mSecretNoDTO.getChgMaxNum()-mSecretNoDTO.getChgNum())+"次");
			}
			if(mSecretNoDTO!=null&&(mSecretNoDTO.getSwitchStatus() == EnumSwitchStatus.OPENED)){
				mDetailNumStatusSB.setChecked(true);
				mDetailNumStatusTV.setText(R.string.turned_on);
			}else{
				mDetailNumStatusSB.setChecked(false);
				mDetailNumStatusTV.setText(R.string.turned_off);
			}
			
			if(mSecretNoDTO!=null&&(mSecretNoDTO.getAutoShutStatus() == EnumAutoShutStatus.OPENED)){
				mDetailNumAutoTV.setText(getString(R.string.set));
				mDetailNumAutoTV.setTextColor(getResources().getColor(R.color.black));
			}else{
				mDetailNumAutoTV.setText(getString(R.string.unset));
				mDetailNumAutoTV.setTextColor(getResources().getColor(R.color.text_grey25));
			}
			
			mDetailNumStatusSB.setOnCheckedChangeListener(mOnCheckedChangeListener);	
			if(mSlotDTO.getSlotId()==0){//无号码。标签、切换状态、短信长期有效隐藏
				mLine0.setVisibility(View.GONE);
				mLine1.setVisibility(View.GONE);
				mLine2.setVisibility(View.GONE);
				mLine3.setVisibility(View.GONE);
				mLine4.setVisibility(View.GONE);
				mDetailNumTagRL.setVisibility(View.GONE);
				mDetailNumSwitchRL.setVisibility(View.GONE);
				mDetailNumExtendTV.setText(R.string.secretExtend3);
				mDetailNumLongRL.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		String Url;

		switch (v.getId()) {
		case R.id.detailNumTV:// 隐号显示的切换
			// Format 0 becomes 1, and any other stored value becomes 0, so the preference always
			// ends up as 0 or 1.
			int type = PreferenceHelper.getSecretNumShowType(index);
			String num = null;
			if (type == 0) {

				// 显示为隐私号格式，下次修改显示为完整号格式
				if(mSlotDTO!=null&&mSlotDTO.getSecretNoDTO()!=null){
					num = CommonUtils.changeSecretNumberShowType(1, mSlotDTO.getSecretNoDTO().getSecretNo());
				}
				
				PreferenceHelper.setSecretNumShowType(index, 1);
			} else {
 			if(mSlotDTO!=null&&mSlotDTO.getSecretNoDTO()!=null){
					num = CommonUtils.changeSecretNumberShowType(0, mSlotDTO.getSecretNoDTO().getSecretNo());
				}
				PreferenceHelper.setSecretNumShowType(index, 0);
			}
			// 发送展示类型广播
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(
					new Intent("NUM_FORMAT"));
			// num stays null when there is no secret number; the preference still flips, but the
			// shown text is left unchanged.
			if(!TextUtils.isEmpty(num)){
				mDetailNumTV.setText(num);
			}
			break;

		case R.id.detailNumTagRL:// 标签
			// Both the tag and auto-hangup screens use request code 1; onActivityResult tells them
			// apart by resultCode alone.
			if (!PhoneInfoHelper.checkNetwork()) {
				new MyToast(mActivity).showinfo(mActivity
						.getString(R.string.nonet_hint));
			} else {
				mIntent = new Intent(mActivity, AliasSignActivity.class);
				// 传递参数
				mIntent.putExtra("ALIAS_SIGN", false);
				startActivityForResult(mIntent, 1);
			}
			break;

		case R.id.detailNumAutoshutRL:// 自动挂机
			if (!PhoneInfoHelper.checkNetwork()) {
				new MyToast(mActivity).showinfo(mActivity
						.getString(R.string.nonet_hint));
			} else {
				mIntent = new Intent(mActivity, AutoShutTimeActivity.class);
				startActivityForResult(mIntent, 1);
			}
			break;

		case R.id.detailNumSwitchRL:// 切换次数
			if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
				// The first argument to getH5Url selects the page; the long-term SMS row uses one
				// page code for slot 0 and another for every other slot.
				Url = CommonUtils.getH5Url(5,mSlotDTO.getSecretNoDTO()
						.getPhoneNo(),mSlotDTO.getSecretNoDTO().getSecretNo());// 切换				
				openWV(Url, true);
			}
			break;
		case R.id.detailNumLongRL:// 长期有效短信
			if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
				if(mSlotDTO.getSlotId() == 0){
					Url = CommonUtils.getH5Url(2,mSlotDTO.getSecretNoDTO()
							.getPhoneNo(),mSlotDTO.getSecretNoDTO().getSecretNo());// 短信长期有效			
					openWV(Url, true);
				}else{
					Url = CommonUtils.getH5Url(3,mSlotDTO.getSecretNoDTO()
							.getPhoneNo(),mSlotDTO.getSecretNoDTO().getSecretNo());// 短信长期有效
					openWV(Url, true);
				}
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
	 * Opens a web page with the JS bridge on and the nav bar and loading indicator off; flag is
	 * passed through as "FLAG", and every caller here passes true.
	 */
	private void openWV(String Url,boolean flag){
		ParamsParcelable params = new ParamsParcelable();
		params.setJsbridgeEnabled(true);
		params.setNavBarEnabled(false);
		params.setShowLoading(false);
		Intent mIntent = new Intent(mActivity, WVActivity.class);
		mIntent.putExtra("URL", Url);
		mIntent.putExtra("PARAMS", params);
		mIntent.putExtra("FLAG", flag);
		startActivity(mIntent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 carries the auto-hangup state; a missing extra defaults to false, so the row
		// shows unset.
		switch (resultCode) {
		case 1:// 返回的值
			if (data.getBooleanExtra("SERRET_AUTOSHUT", false)) {
				mDetailNumAutoTV.setText(getString(R.string.set));
				mDetailNumAutoTV.setTextColor(getResources().getColor(R.color.black));
			} else {
				mDetailNumAutoTV.setText(getString(R.string.unset));
				mDetailNumAutoTV.setTextColor(getResources().getColor(R.color.text_grey25));
			}
			break;
		case RESULT_CODE_ALIAS:
			String sign = data.getStringExtra("aliasTemplateContent");
			if (!TextUtils.isEmpty(sign))
				aliasSet(sign);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the on/off request as "1" or "0"; updateUI reads the response that handleData stored.
	 * A null response or a "false" result reverts the switch, and anything else triggers a refetch
	 * of slot details. Exceptions in updateUI are swallowed.
	 */
	private void secretNoSwitch(final boolean turnOn) {
		new ProgressDialogHandle(mActivity) {

			@Override
			public void updateUI() {
				try {
					if (mSwitchResponseData == null) {
						switchFaith(turnOn);
					} else {
						if ("false".equals(mSwitchResponseData.getResult())) {
							switchFaith(turnOn);
						} else {
							getSlotInfo();
						}
					}

				} catch (Exception e) {

				}

			}

			@Override
			public void handleData() {//切换隐私号
				mSwitchResponseData = RequestManager
						.invokeSecretNoSwitch(
								mSlotDTO.getSecretNoDTO()
										.getSecretNo(),
								turnOn ? "1" : "0");
			}

			@Override
			public String[] initialContent() {
				return null;
			}
		}.show(-1);
	}

	/**
	 * 标签设置
	 * 
	 * @param alias
	 */
	private void aliasSet(final String alias) {

		// On success, updates the cached slot first, then the matching entry in the preferences
		// list, then the views, and finally broadcasts UPDATE_ALIAS. If no preference entry
		// matches, only the cache changes.
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {

				boolean ret = RequestManager.invokeSetSlotAlias(
						mSlotDTO.getSecretNoDTO()
								.getSecretNo(), alias);
				if (ret) {
					mSlotDTO.setSlotAlias(alias);
					DailApplication.slotInfoCacheMap.put(DailApplication.mCurrentSlotID, mSlotDTO);
					List<SlotDTO>mSlotDTOs = PreferenceHelper.getSlotInfo();
					for(int i=0;mSlotDTOs!=null&&i<mSlotDTOs.size();i++){
						// Matches on the slot ID's long value and stops at the first match, so the
						// list is saved at most once.
						if(mSlotDTOs.get(i).getSlotId().longValue() == DailApplication.mCurrentSlotID){
							mSlotDTOs.get(i).setSlotAlias(alias);
							PreferenceHelper.setSlotInfo(mActivity, mSlotDTOs);
							break;
						}
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mDetailNumTagTV.setText(alias);
							mTitleTextTV.setText(mSlotDTO.getSlotAlias()+"-管理");
						}
					});
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("UPDATE_ALIAS"));
				}

			}

		});
	}
	

	/**
	 * While the cooldown runs, it warns the user and restores the previous state with the listener
	 * detached, so the revert does not re-enter this method. Otherwise it sends the request and
	 * starts the cooldown.
	 */
	private class MOnCheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (!isTimerCountDownFinish) {
				new MyToast(mActivity).showinfo(mActivity.getString(R.string.turn_onoff_warn));
				mDetailNumStatusSB.setOnCheckedChangeListener(null);
				mDetailNumStatusSB.setChecked(!isChecked);
				mDetailNumStatusSB.setOnCheckedChangeListener(mOnCheckedChangeListener);
			} else {
				secretNoSwitch(isChecked);
				new countDownTimer().start();
			}

		}

	}

	/**
	 * Shared between the listener and the timer; it starts true so the first toggle is allowed.
	 */
	private boolean isTimerCountDownFinish = true;

	private class countDownTimer extends CountDownTimer {
		/**
		 * Clearing the flag in the constructor blocks toggles even before start runs. The
		 * countdown lasts 3000 ms with ignored 1000 ms ticks: a toggle at 0 s is followed by a
		 * rejected one at 2 s and an accepted one after 3 s.
		 */
		public countDownTimer() {
			super(3000, 1000);
			isTimerCountDownFinish = false;
		}

		@Override
		public final void onTick(long millisUntilFinished) {

		}

		@Override
		public final void onFinish() {
			isTimerCountDownFinish = true;
		}

	}

	/**
	 * Puts the switch back to its state before the user's toggle, and the label follows that
	 * state: a failed turn-on shows off again, and a failed turn-off shows on.
	 */
	private void switchFaith(boolean turnOn) {
		new MyToast(mActivity).showinfo("设置失败");
		mDetailNumStatusSB.setOnCheckedChangeListener(null);
		mDetailNumStatusSB.setChecked(!turnOn);
		mDetailNumStatusSB.setOnCheckedChangeListener(mOnCheckedChangeListener);
		if (turnOn) {
			mDetailNumStatusTV.setText(R.string.turned_off);
		} else {
			mDetailNumStatusTV.setText(R.string.turned_on);
		}
	}
	/**
	 * 从服务器重新获取一下槽位信息
	 */
	private void getSlotInfo(){
		// Fetches slot detail for the phone number. The callback takes the cached slot if one is
		// present, otherwise it keeps the current one, then redraws the switch on the UI thread.
		// The refresh it broadcasts also reaches this activity's receiver, which reruns initSlot
		// and initData.
		ProcessDeal mProcessDeal = new ProcessDeal();
		mProcessDeal
				.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {
					@Override
					public void onResult(boolean hasNum) {
						if(DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID)!=null){
							mSlotDTO = DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID);
						}
						runOnUiThread(new Runnable(){

							@Override
							public void run() {
								mDetailNumStatusSB.setOnCheckedChangeListener(null);										
								if (mSlotDTO.getSecretNoDTO().getSwitchStatus()==EnumSwitchStatus.OPENED) {
									mDetailNumStatusSB.setChecked(true);
									mDetailNumStatusTV.setText(R.string.turned_on);
								} else {
									mDetailNumStatusSB.setChecked(false);
									mDetailNumStatusTV.setText(R.string.turned_off);
								}	
								mDetailNumStatusSB.setOnCheckedChangeListener(mOnCheckedChangeListener);
								LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_LOCAL"));
							}

						});
						
					}
				});
		mProcessDeal.IsSlotDetailNone(mActivity,mSlotDTO.getPhoneNo());
	
	}
	
	/**
	 * 注册本地广播
	 */
	private void registerReceiver() {
		// Local broadcasts reach only receivers inside this app process.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		if (mReceiver == null) {
			mReceiver = new MLocalReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("SERRET_NUMBER_REFRESH_LOCAL");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}
	/**
	 * 注销本地广播
	 */
	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so that later refresh broadcasts do not call initData
		// on a destroyed activity.
		unregisterReceiver();
		super.onDestroy();
	}
}
