/*
 * Shows one slot's number page: the number with its location and type, an expiry label, a looping
 * image carousel, a grid of feature entries, and tabs for messages, calls and contacts with count
 * badges. onCreateView reads the slot and its page index from the arguments, builds the views and
 * the carousel, then init picks the full layout or the empty-slot layout. timeCompare turns the
 * end time into an expiry label and reloads the slot from preferences once it has passed. Local
 * broadcasts and the per-minute system tick re-run these steps, and every tap that leaves the page
 * goes through openWV.
 */
package com.dorsarix.smartdail.view.main;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.EnumSwitchStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.contactsActivity.SecretContactListViewActivity;
import com.dorsarix.smartdail.view.dailFragment.DailActivity;
import com.dorsarix.smartdail.view.sence.AntiHarassmentActivity;
import com.dorsarix.smartdail.view.sence.FunnySMSActivity;
import com.dorsarix.smartdail.view.setting.IntroduceActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.view.sms.ConversationsFragmentActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.BadgeView;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainFragment extends Fragment implements OnClickListener{

	/**
	 * Root view inflated in onCreateView; every findViewById below and the carousel's initData
	 * depend on it.
	 */
	private View view;

	public static DorsaRixLog logger = DorsaRixLog.getLogger(MainFragment.class
			.getSimpleName());

	private LinearLayout mNoFragmentLL;
	private RelativeLayout mMainFragmentRL;
	private RelativeLayout mTabMsgRL;
	private RelativeLayout mTabCallRL;
	private ImageView mTabMsgIV;
	private ImageView mTabCallIV;
	private ImageView mTabContactIV;
	private RelativeLayout mNumDetailRL;
	private TextView mSecretnumOvertimeTV;
	private TextView mSecretLocationTV;
	private TextView mSecretnumTV;
	private TextView mContextTV;
	private TextView mContextHintTV;
	private Button mGetSecretBtn;
	private GridView mSceneGV;
	private GridAdapter mGridAdatper;
	private MainActivity mMainActivity;
	private AliDialog mGetNewSecretNumDialog;
	private Intent mSeneIntent;

	private SlotDTO mSlotDTO;
	/**
	 * Page position passed as "FragmentID". It picks the number display format and the entry read
	 * from the preference slot list on refresh.
	 */
	private int index;
	/**
	 * Drawable id for the carousel's focused dot, chosen from the slot id in initMainData. It
	 * stays 0 when the id is not 0, 1 or 2.
	 */
	private int pointColor;
	private BadgeView msgBadge;
	private BadgeView callBadge;
	/**
	 * Unread message and missed call totals. The setters only store them, and the badges change
	 * only when controlSMSOrCallTabBadge runs, for example in onResume.
	 */
	private long unReadSMSCount = 0;
	private int missCallLog = 0;

	private ArrayList<ImageView> listViews;
	private ScrollViewPager myViewPager;
	private LinearLayout dotLL;
	/**
	 * Number of real ads. listViews holds two more than this when it is above 1, because of the
	 * wrap-around copies.
	 */
	private int mAdLen = 0;

	/**
	 * Local receiver, registered in onCreateView and unregistered in onDestroyView, so it lives as
	 * long as the view does.
	 */
	private MLocalReceiver mReceiver = new MLocalReceiver(); //定义广播接收者
	private LocalBroadcastManager mLocalBroadcastManager;

	private AliDialog mWaitingDialog;

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// Keeps the manager instance so unregisterReceiver can detach the same receiver later.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this.getActivity());
		if (mReceiver==null){
			mReceiver = new MLocalReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();			//生成广播接收条件
		intentFilter.addAction("NUM_FORMAT");
		intentFilter.addAction("SERRET_NUMBER_REFRESH_LOCAL");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);		//注册广播、关联接收者和调用者（非静态接收者必须这么调用）
	}

	/**
	 * 注销广播
	 */
	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver); // 注销广播（非静态接收者必须这么注销）
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters. initView must set myViewPager and InitViewPager must fill
		// listViews before init reaches initMainData, which passes both to the pager. timeCompare
		// runs last because it may replace mSlotDTO and call init again.
		view = inflater.inflate(R.layout.layout_fragment_main, container, false);
		mMainActivity = (MainActivity) getActivity();
		Bundle mBundle = getArguments();
		if (null != mBundle) {
			// Without arguments, mSlotDTO stays null and index stays 0. init then changes nothing,
			// and both layouts made visible by initView remain shown.
			mSlotDTO = (SlotDTO) mBundle.getSerializable("SLOT_INFO");
			index = mBundle.getInt("FragmentID");
		}
		registerReceiver();
		initView();
		InitViewPager();
		init();
		timeCompare();
		updateDB();
		return view;
	}

	private void updateDB(){
		// Runs only for a real slot (id not -1) and only while all three upgrade flags are still
		// false. If any one flag is already true, the whole step is skipped.
		if (mSlotDTO != null && mSlotDTO.getSlotId().intValue()!=-1
				&& !PreferenceHelper.getUpgradeContactDB()
				&& !PreferenceHelper.getUpgradeCallLogDB()
				&& !PreferenceHelper.getUpgradeSMSDB()){	//需要升级的过程才显示所谓的升级数据库
			// When there are no groups, no call log entries and no messages, all three flags are
			// set directly, so there is no toast and no upgrade run.
			if (VirtualGroupUtils.getInstance().getCount()==0 && VirtualCallLogUtils.getInstance().getCount() == 0 && AppUtils.countSMS()==0){
				//空手机，啥都没有也升级个屁
				PreferenceHelper.setUpgradeContactDB(true);
				PreferenceHelper.setUpgradeCallLogDB(true);
				PreferenceHelper.setUpgradeSMSDB(true);
			} else {
				new MyToast(mMainActivity).showinfo(DailApplication.mContext.getResources().getString(R.string.update_db_waitting)); //横条
				// The slot id is passed to each upgrade, so data is upgraded for this page's slot.
				VirtualGroupUtils.getInstance().upgradeDB(mSlotDTO.getSlotId().intValue());
				VirtualCallLogUtils.getInstance().upgradeDB(mSlotDTO.getSlotId().intValue());
				AppUtils.upGradeDB(mSlotDTO.getSlotId().intValue(),mMainActivity);
			}
		}
	}

	private void startFunnySMS() {
		// Shows the waiting dialog before the background task starts. The task's UI-thread step
		// dismisses it on both outcomes.
		mWaitingDialog = CreateDialog.waitingDialog(mMainActivity, getString(R.string.login_waiting_hint));
		DailApplication.executorService.submit(new Runnable() {
					public void run() {
						// Uses the cached list first. A network config request for "joySms" is
						// made only when the cache is null or empty, and a non-null result is
						// cached for next time.
						List<String> templist = PreferenceHelper.getFunnySMS();
						if (templist == null || templist.size() == 0) {
							MtopDorsarixSecretConfigGetResponseData data = RequestManager.invokeGetConfig("joySms");
							if (data != null && data.getJoySms() != null) {
								templist = data.getJoySms();
								PreferenceHelper.setFunnySMS(templist);
							}
						}
						final List<String> templist2 = templist;
						// The list goes back to the main thread because the dialog, the toast and
						// the activity launch must run there.
						mMainActivity.runOnUiThread(new Runnable() {
							public void run() {
								AliDialog.dismiss(mMainActivity, mWaitingDialog);
								if(templist2 != null && templist2.size() != 0){
									Intent intent = new Intent(getActivity(), FunnySMSActivity.class);
									// The cast requires the list to really be an ArrayList; any
									// other List type would throw ClassCastException here.
									intent.putStringArrayListExtra("joySms", (ArrayList<String>)templist2);	//转为ArrayList传输
									startActivity(intent);
								}else{
									Toast.makeText(mMainActivity, mMainActivity.getString(R.string.relogin_error), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}

	private void initView() {
		mMainFragmentRL = (RelativeLayout) view.findViewById(R.id.mainFragmentVS);
		// Both the full layout and the empty-slot layout start visible, and init hides whichever
		// one the slot status does not need.
		mMainFragmentRL.setVisibility(View.VISIBLE);
		mNumDetailRL = (RelativeLayout) view.findViewById(R.id.num_detail_rl);
		mNumDetailRL.setOnClickListener(this);
		myViewPager = (ScrollViewPager) view.findViewById(R.id.adv_scr);
		dotLL = (LinearLayout) view.findViewById(R.id.adv_vb);
		mSecretnumTV = (TextView) view.findViewById(R.id.m_secretnum_tv);
		mSecretnumTV.setOnClickListener(this);
		mSecretnumTV.setTypeface(DailApplication.face);
		mSecretLocationTV = (TextView) view.findViewById(R.id.m_secretnum_location_tv);
		mSecretnumOvertimeTV = (TextView) view.findViewById(R.id.m_secretnum_overtime_tv);
		mTabMsgRL = (RelativeLayout) view.findViewById(R.id.tab_msg_rl);
		mTabMsgRL.setOnClickListener(this);
		mTabMsgIV = (ImageView) view .findViewById(R.id.tab_msg_iv);
		mTabCallRL = (RelativeLayout) view.findViewById(R.id.tab_call_rl);
		mTabCallRL.setOnClickListener(this);
		mTabCallIV = (ImageView) view .findViewById(R.id.tab_call_iv);
		mTabContactIV = (ImageView) view .findViewById(R.id.tab_contact_iv);
		mTabContactIV.setOnClickListener(this);

		// The help entry opens a fixed web page through openWV.
		view.findViewById(R.id.index_xiaomi_entry).setOnClickListener(this);

		mSceneGV = (GridView) view.findViewById(R.id.m_scene_gl);
		mGridAdatper = new GridAdapter(getActivity(), mSceneGV);
		mSceneGV.setAdapter(mGridAdatper);
		mSceneGV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every path first checks slot status: an expired slot offers a dialog to recover
				// the old number or get a new one, and a slot without a number offers cancel or
				// get-new. Only otherwise does the tapped item run.
				if (mGridAdatper.isUseConfig()) {
					if (mSlotDTO != null
							&& mSlotDTO.getStatus() == EnumSlotStatus.OVERDUE) {
						mGetNewSecretNumDialog = CreateDialog.alertDialog(mMainActivity, "", getString(R.string.main_get_secretnum_hint),
								getString(R.string.main_get_original_secretnum), getString(R.string.main_get_new_secretnum),
								new GetOriginalSecretNumBtnClickListener(),
								new GetNewSecretNumBtnClickListener());
					} else if (mSlotDTO != null
							&& mSlotDTO.getStatus() == EnumSlotStatus.NONE) {
						mGetNewSecretNumDialog = CreateDialog.alertDialog(mMainActivity, "", "暂无小号，\n建议重新领号",
								getString(R.string.cancel), getString(R.string.main_get_new_secretnum1),
								new CancleBtnClickListener(),
								new GetNewSecretNumBtnClickListener());
					} else {
						String url = mGridAdatper.getLink(position);
						if (!TextUtils.isEmpty(url)) {
							// Links that start with "http" open through openWV. Other links are
							// handed to the system as a VIEW intent, with one scheme pinned to a
							// fixed package.
							if (url.startsWith("http")) {
								openWV(mGridAdatper.getTitle(position), url,false);
							} else {
								try {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									if (url.startsWith("fleamarket://")) {
										intent.setPackage("com.taobao.idlefish");
									}
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(url));
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									if (url.startsWith("fleamarket://")) {
										new MyToast(mMainActivity).showinfo("请安装闲鱼App后重试！");
									} else {
										new MyToast(mMainActivity).showinfo("请安装相关程序后重试");
									}
								}
							}
						}
					}
				} else {
					//未使用本地配置信息
					if (mSlotDTO != null
							&& mSlotDTO.getStatus() == EnumSlotStatus.OVERDUE) {
						mGetNewSecretNumDialog = CreateDialog.alertDialog(mMainActivity, "", getString(R.string.main_get_secretnum_hint),
								getString(R.string.main_get_original_secretnum), getString(R.string.main_get_new_secretnum),
								new GetOriginalSecretNumBtnClickListener(),
								new GetNewSecretNumBtnClickListener());
					} else if (mSlotDTO != null
							&& mSlotDTO.getStatus() == EnumSlotStatus.NONE) {
						mGetNewSecretNumDialog = CreateDialog.alertDialog(mMainActivity, "", "暂无小号，\n建议重新领号",
								getString(R.string.cancel), getString(R.string.main_get_new_secretnum1),
								new CancleBtnClickListener(),
								new GetNewSecretNumBtnClickListener());
					} else {
						// Without config, grid positions are fixed: 0 is shopping protection, 1 is
						// the cloud number page and 2 is anti-harassment. Any other position does
						// nothing.
						switch (position) {
							case 0:
								// A trial number cannot use position 0 or 2, and a toast explains
								// this instead.
								if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null && mSlotDTO.getSecretNoDTO().isTryout()) {
									new MyToast(mMainActivity).showinfo(DailApplication.mContext.getResources().getString(R.string.secret_protect_temp_secret)); //横条
								} else {
									// On the first tap of a scene, its detail screen opens with
									// the scene type. Later taps go straight to the web page.
									if (PreferenceHelper.getIsSceneFirstClickByIndex(0)){
										mSeneIntent = new Intent(mMainActivity,SceneActivity.class);
										mSeneIntent.putExtra("type", 0); //首次点击显示功能详细
										startActivity(mSeneIntent);
									} else {
										openWV("网购保护",CommonUtils.getH5Url(10,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()),true);
									}
								}
								break;
							case 1:
								if (PreferenceHelper.getIsSceneFirstClickByIndex(3)){
									mSeneIntent = new Intent(mMainActivity,SceneActivity.class);
									mSeneIntent.putExtra("type", 3); //首次点击显示功能详细
									startActivity(mSeneIntent);
								} else {
									openWV("云上小号", CommonUtils.getNSXHUrl(), true);
								}
								break;
							case 2:
								if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null && mSlotDTO.getSecretNoDTO().isTryout()) {
									new MyToast(mMainActivity).showinfo(DailApplication.mContext.getResources().getString(R.string.secret_harasment_temp_secret)); //横条
								} else {
									mSeneIntent = new Intent(mMainActivity,
											AntiHarassmentActivity.class);
									startActivity(mSeneIntent);
								}
								break;
						}
					}
				}
			}
		});
		mNoFragmentLL = (LinearLayout) view.findViewById(R.id.noFragmentVS);
		mNoFragmentLL.setVisibility(View.VISIBLE);
		mContextTV = (TextView) view.findViewById(R.id.m_nonum_title_tv);
		mContextHintTV = (TextView) view.findViewById(R.id.m_nonum_content_tv);
		mGetSecretBtn = (Button) view.findViewById(R.id.m_nonum_confirm_btn);
		mGetSecretBtn.setOnClickListener(this);
		// Both badges are attached to the tab icons at position 2 with no margin. The message
		// badge's text size is 0, while the call badge uses 12dip text with 5dip side padding.
		msgBadge = new BadgeView(mMainActivity, mTabMsgIV);
		msgBadge.setBadgePosition(2);
		msgBadge.setBadgeMargin(0,0);
		msgBadge.setTextSize(0);
		msgBadge.setBackgroundResource(R.drawable.round_red_image_s);
		callBadge = new BadgeView(mMainActivity, mTabCallIV);
		callBadge.setBadgePosition(2);
		callBadge.setBadgeMargin(0,0);
		callBadge.setPadding(DensityUtil.dip2px(mMainActivity, 5), 0,DensityUtil.dip2px(mMainActivity, 5), 0);
		callBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		// Draws both badges from the stored counts, which are 0 at this point, so both start
		// hidden.
		controlSMSOrCallTabBadge(3);
	}

    // controlType: 1 短信, 2 通话, 3 全部
    public void controlSMSOrCallTabBadge(int controlType) {
        // Does nothing until initView has created both badges. controlType 1 updates only the
        // message badge, 2 only the call badge and 3 both. A count of 0 or less hides the badge.
        if(msgBadge != null && callBadge != null) {
            if (controlType == 1
                    || controlType == 3) {
                if (unReadSMSCount > 0) {
                    msgBadge.setText(unReadSMSCount + "");
                    msgBadge.show();
                } else {
                    msgBadge.hide();
                }
            }
            if (controlType == 2
                    || controlType == 3) {
                if (missCallLog > 0) {
                    callBadge.setText(missCallLog + "");
                    callBadge.show();
                } else {
                    callBadge.hide();
                }
            }
        }
    }

	private void init() {
		if (mSlotDTO != null) {
			// Any status other than NEVER_INIT shows the full layout and fills it. NEVER_INIT
			// shows the empty layout with text for this slot id. The visibility checks only swap
			// layouts when the other one is currently visible.
			if (mSlotDTO.getStatus() != EnumSlotStatus.NEVER_INIT) {
				if (mNoFragmentLL != null && mNoFragmentLL.getVisibility() == View.VISIBLE) {
					mNoFragmentLL.setVisibility(View.GONE);
					mMainFragmentRL.setVisibility(View.VISIBLE);
				}
				initMainData();
			} else {
				if (mMainFragmentRL != null && mMainFragmentRL.getVisibility() == View.VISIBLE) {
					mMainFragmentRL.setVisibility(View.GONE);
					mNoFragmentLL.setVisibility(View.VISIBLE);
				}
				initNoData(mSlotDTO.getSlotId().intValue());
			}
		}
	}

	private void initMainData() {
		if (mSlotDTO != null) {
			// A slot with no number shows placeholder text and skips the number, colour and
			// long-press setup.
			if (mSlotDTO.getStatus() == EnumSlotStatus.NONE) {
				mSecretnumTV.setText(R.string.secret_none);
				mSecretLocationTV.setText(R.string.secret_none_hint);
			} else {
				if (mSlotDTO.getSecretNoDTO() != null) {
					// An opened number shows province plus city in black. Any other switch state
					// shows a "turned off" label, and the number is drawn grey.
					if(mSlotDTO.getSecretNoDTO().getSwitchStatus() == EnumSwitchStatus.OPENED){
						mSecretLocationTV.setText(mSlotDTO.getSecretNoDTO().getProvince() + mSlotDTO.getSecretNoDTO().getCity());
						mSecretnumTV.setTextColor(DailApplication.mContext.getResources().getColor(R.color.black));
					}else {
						mSecretLocationTV.setText(R.string.turned_off);
						mSecretnumTV.setTextColor(DailApplication.mContext.getResources().getColor(R.color.text_grey24));
					}

					// The display format saved for this page index is applied to the raw number.
					// If the result is empty, the old text stays and no type name or copy action
					// is added.
					String num = CommonUtils.changeSecretNumberShowType(PreferenceHelper.getSecretNumShowType(index), mSlotDTO.getSecretNoDTO().getSecretNo());
					if(!TextUtils.isEmpty(num)) {
						mSecretnumTV.setText(num);

						if (!TextUtils.isEmpty(mSlotDTO.getSecretNoDTO().getTypeName())) {
							// The type name is added after the location with a bullet, for example
							// "ProvinceCity • TypeName".
							mSecretLocationTV.setText(mSecretLocationTV.getText().toString() + " • " + mSlotDTO.getSecretNoDTO().getTypeName());
						}

						mSecretnumTV.setOnLongClickListener(new OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								// A long press copies the raw number, not the formatted text.
								AppUtils.copy2Clipboard(mSlotDTO.getSecretNoDTO().getSecretNo());
								new MyToast(mMainActivity).showinfo(mMainActivity.getString(R.string.copy));
								return true;
							}
						});
					}
				}
			}

			// Slot ids map to dot colours: 1 to dot_focused_0, 2 to dot_focused_1 and 0 to
			// dot_focused_2.
			if (mSlotDTO.getSlotId() == 1) {
				pointColor = R.drawable.dot_focused_0;
			} else if (mSlotDTO.getSlotId() == 2) {
				pointColor = R.drawable.dot_focused_1;
			} else if (mSlotDTO.getSlotId() == 0) {
				pointColor = R.drawable.dot_focused_2;
			}
		}
		// Runs even when mSlotDTO is null, but init only calls this method when the slot is
		// non-null.
		myViewPager.setDotBGColor(pointColor);
		myViewPager.initData(view, listViews);

	}


	/**
	 * Builds a carousel image straight from a URL. Its click only shows a toast with the given
	 * index.
	 */
	ImageView createImg(String url, final int index) {
		ImageView iv_one = new ImageView(getActivity());
		iv_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "点击了: " + index, Toast.LENGTH_SHORT)
						.show();
			}
		});
		ImageLoader.getInstance().displayImage(url, iv_one);	//直接传入iv_one就好

		iv_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return iv_one;
	}

	/**
	 * Loads the ad's picture at index with the given cache options. Tapping it opens that ad's
	 * click URL. index must be a valid position in the ad list, and with null data the image stays
	 * blank.
	 */
	private ImageView createImg(final MtopDorsarixSecretConstantResponseData data, DisplayImageOptions options, final int index){
		final ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(data!=null){
			ImageLoader.getInstance().displayImage(data.getAdTms().get(index).picUrl, imageView, options);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					openWV("阿里小号",data.getAdTms().get(index).clickUrl,false);
				}
			});
		}
		return imageView;
	}

	private void InitViewPager() {
		// A fresh list is created on each call, so an absent or empty ad cache leaves an empty
		// carousel and mAdLen unchanged.
		listViews = new ArrayList<ImageView>();
		MtopDorsarixSecretConstantResponseData data = PreferenceHelper.getCacheInfo();
		if (data != null && data.getAdTms() != null  && data.getAdTms().size()>0) {
			mAdLen = data.getAdTms().size();
			// 使用DisplayImageOption.Builder()创建DisplayImageOptions
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
					.build();
			// 多于一张时首尾各补一张，用于循环滚动
			if (mAdLen > 1) {
				// For a smooth loop, the last ad is put in front and the first ad is added after
				// the end. With 3 ads A0, A1, A2 the list is A2, A0, A1, A2, A0, which is 5 views.
				// A single ad gets no copies.
				listViews.add(createImg(data, options, mAdLen - 1));
			}
			for (int i = 0; i < data.getAdTms().size(); i++) {	//data.getAdTms()返回 list<Tms>
				listViews.add(createImg(data, options, i));
			}
			if (mAdLen > 1) {
				listViews.add(createImg(data, options, 0));
			}
		}
	}

	private void initNoData(int slotid) {
		// Slot 0 gets the temporary-number text, and slots 1 and 2 get their own text. All three
		// use the same button label, and any other id leaves the texts unchanged.
		switch (slotid) {
		case 0:
			mContextTV.setText(getString(R.string.temp_secret_context));
			mContextHintTV.setText(getString(R.string.temp_secret_context_hint));
			mGetSecretBtn.setText(getString(R.string.get_temp_secret));
			break;
		case 1:
			mContextTV.setText(getString(R.string.secret_context1));
			mContextHintTV.setText(getString(R.string.secret_context_hint1));
			mGetSecretBtn.setText(getString(R.string.get_temp_secret));
			break;
		case 2:
			mContextTV.setText(getString(R.string.secret_context2));
			mContextHintTV.setText(getString(R.string.secret_context_hint2));
			mGetSecretBtn.setText(getString(R.string.get_temp_secret));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.num_detail_rl:
			// Tapping the number area follows slot status: an expired slot shows the
			// recover-or-new dialog, a slot with no number opens the get-number page (code 1 for
			// slot 0, code 0 otherwise), and any other slot opens the detail screen for this page
			// index.
			if (mSlotDTO != null && mSlotDTO.getStatus() == EnumSlotStatus.OVERDUE) {
				mGetNewSecretNumDialog = CreateDialog.alertDialog(mMainActivity,"",
						getString(R.string.main_get_secretnum_hint),
						getString(R.string.main_get_original_secretnum),
						getString(R.string.main_get_new_secretnum),
						new GetOriginalSecretNumBtnClickListener(),
						new GetNewSecretNumBtnClickListener());
			} else if (mSlotDTO != null && mSlotDTO.getStatus() == EnumSlotStatus.NONE) {
				if (mSlotDTO.getSlotId() == 0) {
					openWV("领取临时小号",CommonUtils.getH5Url(1,PreferenceHelper.getUserPhoneNum(),null),false);
				} else {
					openWV("获取专属小号",CommonUtils.getH5Url(0,PreferenceHelper.getUserPhoneNum(),null),false);
				}
			} else {
				Intent it  = new Intent(mMainActivity, DetailActivity.class);
				it.putExtra("FragmentIndex",index);
				startActivity(it);
			}
			break;
		case R.id.m_secretnum_tv:
			// A tap on the number text is forwarded to the number area, so both follow the same
			// status checks.
			mNumDetailRL.performClick();
			break;
		case R.id.tab_msg_rl:
			Intent msgIntent = new Intent(getActivity(),ConversationsFragmentActivity.class );
			startActivity(msgIntent);
			break;
		case R.id.tab_call_rl:
			Intent dialIntent = new Intent(getActivity(),DailActivity.class );
			startActivity(dialIntent);
			break;
		case R.id.tab_contact_iv:
			Intent contactIntent = new Intent(getActivity(),SecretContactListViewActivity.class);
			startActivity(contactIntent);
			break;
		case R.id.index_xiaomi_entry:
			openWV("阿里小蜜", "https://h5.m.taobao.com/alicare/index.html?from=aliqin_xh", false);
			break;
		case R.id.m_nonum_confirm_btn:
			// The empty-layout button uses the same slot-0 versus other split as the get-new
			// dialog, with its own titles.
			if (mSlotDTO != null) {
				if (mSlotDTO.getSlotId() == 0) {
					openWV("领取小号",CommonUtils.getH5Url(1,PreferenceHelper.getUserPhoneNum(),null),false);
				} else {
					openWV("获取小号",CommonUtils.getH5Url(0,PreferenceHelper.getUserPhoneNum(),null),false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * url must be non-null, since it is read before any check. Non-http links go to the system as
	 * a VIEW intent. Some http addresses stand for in-app targets: two endings are rebuilt as page
	 * URLs with codes 10 and 7 and passed through this method again, and two exact strings open
	 * native screens. Every other http URL opens in WVActivity with the JS bridge on, no nav bar
	 * and no loading view. flag is passed through as "FLAG".
	 */
	private void openWV(String title,String url,boolean flag){
		if(!url.startsWith("http")){
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if (url.startsWith("fleamarket://")) {
					intent.setPackage("com.taobao.idlefish");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				if (url.startsWith("fleamarket://")) {
					new MyToast(mMainActivity).showinfo("请安装闲鱼App后重试！");
				} else {
					new MyToast(mMainActivity).showinfo("请安装相关程序后重试");
				}
			}
		} else if (url.endsWith("https://h5.m.taobao.com/app/qinxin/www/shopping.html")){
			openWV("网购保护",CommonUtils.getH5Url(10,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()), true);
		} else if (url.endsWith("https://h5.m.taobao.com/app/qinxin/www/shopping.html?entry=9")){
			openWV("我的卡券",CommonUtils.getH5Url(7,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()), true);
		} else if (url.equals("http://AntiHarassmentActivity")){
			Intent intent = new Intent(mMainActivity,AntiHarassmentActivity.class);
			startActivity(intent);
		} else if (url.equals("http://shareToFriend")){
			startActivity(new Intent(mMainActivity,IntroduceActivity.class));
		}else {
			ParamsParcelable params = new ParamsParcelable();
			params.setJsbridgeEnabled(true);
			params.setNavBarEnabled(false);
			params.setShowLoading(false);
			Intent mIntent = new Intent(getActivity(), WVActivity.class);
			mIntent.putExtra("URL", url);
			mIntent.putExtra("PARAMS", params);
			mIntent.putExtra("H5_TITLE", title);
			mIntent.putExtra("FLAG", flag);
			startActivity(mIntent);
		}
	}

	private void timeCompare() {
		// Needs an end time string. An expired status just shows the expired label, without
		// parsing the time.
		if (mSlotDTO != null && mSlotDTO.getSecretNoDTO()!=null && !TextUtils.isEmpty(mSlotDTO.getSecretNoDTO().getEndTimeShow())) {
			if (mSlotDTO.getStatus() == EnumSlotStatus.OVERDUE) {
				mSecretnumOvertimeTV.setVisibility(View.VISIBLE);
				mSecretnumOvertimeTV.setText(R.string.expire);
			} else {
				try {
					// The end time must match "yyyy-MM-dd HH:mm" in the device locale. Otherwise
					// the ParseException is logged and the label keeps its current state.
					Date serviceDate = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault()).parse(mSlotDTO.getSecretNoDTO().getEndTimeShow());
					long diffTime = serviceDate.getTime() - System.currentTimeMillis();
					if (mSlotDTO.getSlotId() == 0) {
                        // Slot 0 shows "about to expire" within 3 hours, which is 10,800,000 ms.
                        // For example, an end time 2 hours ahead gives 7,200,000, so the label
                        // appears.
                        if (diffTime < 3 * 60 * 60 * 1000 && diffTime > 0) { //此处用于处理临时小号写死的时间设置
							mSecretnumOvertimeTV.setVisibility(View.VISIBLE);
							mSecretnumOvertimeTV.setText(R.string.toexpire);
						} else if (diffTime <= 0) {
							// When the end time has passed, the slot is reloaded from preferences
							// at this page index and the layout is rebuilt with the new status.
							if(PreferenceHelper.getSlotInfo()!=null){
								mSlotDTO = PreferenceHelper.getSlotInfo().get(index);
								init();
							}
						} else {
							mSecretnumOvertimeTV.setVisibility(View.INVISIBLE);
						}
					} else {
						// Other slots use a 3-day window of 259,200,000 ms, which still fits in an
						// int. Here a difference of exactly 0 counts as "about to expire", while
						// slot 0 treats 0 as passed.
						if (diffTime < 3 * 24 * 60 * 60 * 1000 && diffTime >= 0) {
							mSecretnumOvertimeTV.setVisibility(View.VISIBLE);
							mSecretnumOvertimeTV.setText(R.string.toexpire);
						} else if (diffTime <= 0) {
							if(PreferenceHelper.getSlotInfo()!=null){
								mSlotDTO = PreferenceHelper.getSlotInfo().get(index);
								init();
							}
						} else {
							mSecretnumOvertimeTV.setVisibility(View.INVISIBLE);
						}
					}
				} catch (ParseException e) {
					logger.error(e.getMessage());
				}
			}
		}
	}

	public class MLocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {		//接收者接收到广播后需要执行的操作
			// A format change is applied only to the page whose slot is the current slot, and only
			// when a raw number exists. Empty results are ignored.
			if (intent.getAction().equals("NUM_FORMAT")) {
				if (mSlotDTO != null && mSlotDTO.getSlotId() == DailApplication.mCurrentSlotID && mSlotDTO.getSecretNoDTO()!=null && mSlotDTO.getSecretNoDTO().getSecretNo()!=null ) {
					String num = CommonUtils.changeSecretNumberShowType(PreferenceHelper.getSecretNumShowType(index),mSlotDTO.getSecretNoDTO().getSecretNo());
					if (!TextUtils.isEmpty(num)) {
						mSecretnumTV.setText(num);
					}
				}
			} else if(intent.getAction().equals("SERRET_NUMBER_REFRESH_LOCAL") ||intent.getAction().equals("SERRET_NUMBER_REFRESH_SLIENCE")){
				if(PreferenceHelper.getSlotInfo()!=null){
					mSlotDTO = PreferenceHelper.getSlotInfo().get(index);
				}
				init();
				timeCompare();
			}
		}
	}

	/**
	 * The system sends TIME_TICK once a minute only to receivers registered at runtime. That is
	 * why this receiver is registered in onResume and removed in onPause, so the label stays
	 * current while the page is visible.
	 */
	private BroadcastReceiver mSystemEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				timeCompare();
			}
		}
	};

	@Override
	public void onResume() {
		myViewPager.startTimer();
		timeCompare();
		IntentFilter intentFilter = new IntentFilter();	//为了让当前页面也获得每一分钟刷新的Intent（无序广播）
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		// Registered on the activity, so onPause must unregister it on the same activity. Each
		// resume registers it again after the previous pause removed it.
		mMainActivity.registerReceiver(mSystemEventReceiver, intentFilter);
		// Redraws both badges from counts stored while the page was hidden.
		controlSMSOrCallTabBadge(3);  //回来后刷新未读数量、电话数量
		myViewPager.resumeTimer();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops the carousel timer and the minute-tick updates while the page is not in front.
		myViewPager.stopTimer();
		if (mSystemEventReceiver != null) {
			mMainActivity.unregisterReceiver(mSystemEventReceiver);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		myViewPager.stopTimer();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Releases the carousel timer and the local receiver with the view, matching their setup
		// in onCreateView.
		myViewPager.destoryTimer();
		unregisterReceiver();
		super.onDestroyView();
	}

	/**
	 * Handles the recover-number button in the expired dialog. Slot 0 gets page code 1, and other
	 * slots get code 9 with both stored numbers. It then dismisses the dialog held in the shared
	 * field, which the caller must have set.
	 */
	private class GetOriginalSecretNumBtnClickListener implements View.OnClickListener {	//实现click接口

		@Override
		public void onClick(View arg0) {
			// Records an analytics click for this button before leaving the page.
			TBS.Page.ctrlClicked(CT.Button, "GetOriginalSecretNum");
			if (mSlotDTO.getSlotId() == 0) {
				openWV("领取小号",CommonUtils.getH5Url(1,PreferenceHelper.getUserPhoneNum(),null),false);
			} else {
				openWV("找回此号",CommonUtils.getH5Url(9,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()),false);
			}
			mGetNewSecretNumDialog.dismiss();
		}

	}

	private class GetNewSecretNumBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			TBS.Page.ctrlClicked(CT.Button, "GetNewSecretNum");
			// Slot 0 opens the temporary-number page with code 1, and other slots open the
			// dedicated-number page with code 0. This matches the get-number action in onClick.
			if (mSlotDTO.getSlotId() == 0) {
				openWV("领取临时小号",CommonUtils.getH5Url(1,PreferenceHelper.getUserPhoneNum(),null),false);
			} else {
				openWV("获取专属小号",CommonUtils.getH5Url(0,PreferenceHelper.getUserPhoneNum(),null),false);
			}
			mGetNewSecretNumDialog.dismiss();
		}

	}

	/**
	 * Only closes the dialog that the no-number prompt stored in mGetNewSecretNumDialog.
	 */
	private class CancleBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			mGetNewSecretNumDialog.dismiss();
		}

	}

	private class projectConfirmBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Closes the dialog, copies the stored number to the clipboard, confirms with a toast,
			// then opens the shopping protection page with code 10.
			mGetNewSecretNumDialog.dismiss();

			ClipboardManager mClipboard;
			mClipboard = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			mClipboard.setText(PreferenceHelper.getUserSecretPhoneNum());
			new MyToast(mMainActivity).showinfo(mMainActivity.getString(R.string.copy));
			openWV("网购保护",CommonUtils.getH5Url(10,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()), true);
		}

	}

	/**
	 * Stores the count only; a later controlSMSOrCallTabBadge call with 1 or 3 shows it.
	 */
	public void setUnReadSMSCount(long count) {
		unReadSMSCount = count;
	}
	/**
	 * Stores the count only; a later controlSMSOrCallTabBadge call with 2 or 3 shows it.
	 */
	public void setMissCallLog(int count) {
		missCallLog = count;
	}

}
