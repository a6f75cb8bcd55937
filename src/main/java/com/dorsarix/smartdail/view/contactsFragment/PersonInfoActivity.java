/*
 * Shows the detail screen for one contact or stranger number: its phone numbers, its call history
 * and up to three category tags, with actions to call, edit, delete, add to contacts, clear
 * history and toggle blacklist entries. onCreate reads the id, name, number, stranger flag and
 * initial call logs from the launching Intent, resolves the contact from the application-wide
 * cache, then builds the title bar, popup menu and both lists. Fresher data arrives through local
 * broadcasts, which the receiver uses to rebuild the contact views or swap in the cached call
 * list. Blacklist changes run on the shared executor and report back on the UI thread, while tag
 * changes go through VirtualGroupUtils and are announced with a USER_TAG_CHANGE broadcast.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.recordsFragment.PopSelectAdapter;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyPopupWindow;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人详情Activity
 */

public class PersonInfoActivity extends BaseActivity {

	private ImageView mBackIV;
	/**
	 * Bound to the add_iv view by both showTitleView and hideTitleView, which give that one view
	 * different icons and click actions: the more menu for contacts, add-to-contacts for
	 * strangers.
	 */
	private ImageView mDetailMoreIV;
	private ImageView mDetailModifyIV;
	private ImageView mDetailDeleteIV;

	private TextView mDetailNameTV;
	/**
	 * The three category tag views, bound in setClickTag and kept in mTypeList in this order.
	 */
	private TextView mDetailType1TV;
	private TextView mDetailType2TV;
	private TextView mDetailType3TV;

	private ListView mContactPhonesLV;
	private ListView mRecordsDetailNumberLV;

	private ContactRecordPhoneAdapter mContactRecordeAdapter;
	private ContactPhoneNumberAdapter mContactPhonesApdater;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Created eagerly, and registerReceiver recreates it if it is ever null, so registration
	 * always has an instance.
	 */
	private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
	private AliDialog mAlertDialog;
	private AliDialog mWaitingDialog;
	/**
	 * Parallel to mClickList: entry i of mClickList is true while view i is highlighted, meaning
	 * the contact is in that view's group.
	 */
	private ArrayList<TextView> mTypeList;
	private ArrayList<Boolean> mClickList = new ArrayList<Boolean>(3);

	private ListView mPopupNumLV;
	private View mPopupLayout;
	private Activity mActivity;

	/**
	 * 0 means the id is unknown; the receiver only falls back to the id cache and changeCategory
	 * only removes from a group when this is nonzero.
	 */
	private long mContactId = 0;
	private String mName = "";
	private String mNumber = "";
	private int mCurrentPageStatus;
	private boolean isStranger = false;
	/**
	 * May be null when the Intent carried no call logs; the receiver replaces it once a call-log
	 * query finishes.
	 */
	private ArrayList<CallLogBean> mCallLogList = null;
	private List<String> mPopItemContent = new ArrayList<String>();

	private ImageView mDetailPhotoIV;
	/**
	 * Computed once, on the first opening of the more menu, from the button width at that moment.
	 */
	private int mPopupOffsetWidth;

	private MyPopupWindow mDropDownMore;
	private ContactBean mContactInfo = null;

	private PopupWindow mShakePW;

	// ///////////Inner Class//////////////////

	private class DeleteBtnClickListener implements OnClickListener {

		/**
		 * Confirm action of the delete dialog; when no contact has been resolved it only dismisses
		 * the dialog.
		 */
		@Override
		public void onClick(View v) {
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
			}
			if (mContactInfo != null) {
				// 删除通讯录联系人
				CommunicationUtils.delContact(mNumber,
						mContactInfo.getDisplayName());

				// Records the id in the application-wide map, keyed and valued by the same id, so
				// other screens can tell this contact was deleted.
				DailApplication.mDeletedContactID.put(
						mContactInfo.getContactId(),
						mContactInfo.getContactId());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putLong("CONTACT_ID",
						mContactInfo.getContactId());
				bundle.putString("CONTACT_NAME",
						mContactInfo.getDisplayName());
				intent.putExtras(bundle);
				// Other screens listen for DELETE_CONTACT and receive the id and name from the
				// extras; the activity then closes because its contact no longer exists.
				intent.setAction("DELETE_CONTACT");
				LocalBroadcastManager.getInstance(PersonInfoActivity.this)
						.sendBroadcast(intent);

				finish();
			}
		}
	}
	
	private class CategoryClickListener implements View.OnClickListener {
		
		/**
		 * Position of the tag view in mTypeList, from 0 to 2, passed straight to changeCategory.
		 */
		int index = 0;
		
		public CategoryClickListener(int i) {
			index = i;
		}
		
		@Override
		public void onClick(View paramView) {
			changeCategory(index);
		}
		
	}
	
	private class BtnCancelListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Only reachable from the dialog built by the delete button, which assigns
			// mAlertDialog before the user can press cancel.
			mAlertDialog.dismiss();

		}
	}

	private class ContactMenuClickListener implements
			AdapterView.OnItemClickListener {

		/**
		 * The menu holds a single entry, so the position is ignored and any click clears every
		 * call log for mNumber.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TBS.Page.ctrlClicked(CT.Button, "DelRecords");
			CommunicationUtils.delAllCallLogByNumber(mNumber);
			// Cleared in place, so when this list came from singleCallLogMap the cached entry is
			// emptied too; a new adapter is then bound to show the empty list.
			mCallLogList.clear();
			mContactRecordeAdapter = new ContactRecordPhoneAdapter(mActivity,
					mCallLogList);
			mRecordsDetailNumberLV.setAdapter(mContactRecordeAdapter);
			mDropDownMore.dismiss();
		}
	}

	public class CallLogQueryFinshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The contact cache has been reloaded, so the contact is resolved again by filtered
			// number and then by id.
			if (intent.getAction().equals("QUERY_CONTACT_FINISH")) {
				mContactInfo = DailApplication.contactCacheMap
						.get(PhoneNumberSPUtil.filterNumber(mNumber));

				// 按号码查不到时，以ID再查询一次
				if (mContactInfo == null && mContactId != 0) {
					mContactInfo = DailApplication.contactIDCacheMap
							.get(mContactId);
				}

				// Adopts the cached contact's id, name and first phone number, so later lookups by
				// number use that first number; the contact must have at least one number here.
				if (mContactInfo != null) {
					mContactId = mContactInfo.getContactId();
					mName = mContactInfo.getDisplayName();
					mNumber = mContactInfo.getPhoneInfos().get(0)
							.getPhoneNumber();
					mDetailNameTV.setText(mContactInfo.getDisplayName());
					isStranger = false;
					// A found contact is never a stranger, so the title buttons and tags are
					// rebuilt in contact mode.
					showTitleView();
					setClickTag();

					initPhoneNumberListView();
					QueryCallLogs.queryCallLogByContact(PersonInfoActivity.this, mContactInfo);

					// 尚未加入虚拟分组时，加入虚拟分组
					if (DailApplication.virtualContactCacheMap
							.get(String.valueOf(mContactId)) == null) {
						VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(mContactId));
					}
				} else if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
				}
				mPopupNumLV.setAdapter(new PopSelectAdapter(mActivity,
						mPopItemContent));
			} else if (intent.getAction().equals(
					"QUERY_SINGLE_CALL_LOG_FINISH")) {
				if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
				}
				// Looks up by name first, then by number; when neither has an entry, an empty list
				// is stored under the number so later lookups find it and the list view shows no
				// rows.
				mCallLogList = DailApplication.singleCallLogMap.get(mName);
				if (mCallLogList == null) {
					mCallLogList = DailApplication.singleCallLogMap
							.get(mNumber);
				}
				if (mCallLogList == null) {
					mCallLogList = new ArrayList<CallLogBean>();
					DailApplication.singleCallLogMap.put(mNumber,
							mCallLogList);
				}
				mContactRecordeAdapter = new ContactRecordPhoneAdapter(
						mActivity, mCallLogList);
				mRecordsDetailNumberLV.setAdapter(mContactRecordeAdapter);
			}
		}
	}

	/**
	 * Shows one tag per alias, labelling view i with alias (i+1) % size and highlighting it when
	 * the contact's slot belongs to that group. With three aliases, view 0 shows alias 1, view 1
	 * shows alias 2 and view 2 shows alias 0.
	 */
	private void setClickTag() {
		mDetailType1TV = (TextView) findViewById(R.id.tv_detail_category1);
		mDetailType2TV = (TextView) findViewById(R.id.tv_detail_category2);
		mDetailType3TV = (TextView) findViewById(R.id.tv_detail_category3);

		mTypeList = new ArrayList<TextView>(3);
		mTypeList.add(mDetailType1TV);
		mTypeList.add(mDetailType2TV);
		mTypeList.add(mDetailType3TV);

		String tmpContactId = String.valueOf(mContactId);
		if (tmpContactId == null) {
			tmpContactId = "";
		}
		VirtualGroupInfo slotInfo = DailApplication.virtualContactCacheMap
				.get(tmpContactId);
		// Strangers and an empty or missing alias list leave the tag views without text or
		// listeners.
		if (isStranger == false && DailApplication.alias != null
				&& DailApplication.alias.size() > 0) {
			// Stays 0 when the contact has no group entry, and judgeSlotGroup decides membership
			// from this value.
			long slotID = 0;
			if (slotInfo != null) {
				slotID = slotInfo.getSlotID();
			}

			for (int i = 0; i < DailApplication.alias.size(); i++) {

				// Added for every alias, empty or not, so mClickList entry i keeps matching view
				// i.
				mClickList.add(false);
				String alias = DailApplication.alias
						.get((i + 1) % DailApplication.alias.size());
				if (alias != null && !TextUtils.isEmpty(alias)) {
					mTypeList.get(i).setVisibility(View.VISIBLE);
					mTypeList.get(i).setText(alias);
					mTypeList.get(i).setOnClickListener(new CategoryClickListener(i));

					// 初始化标注
					if (VirtualGroupUtils.judgeSlotGroup(slotID,
							(i + 1) % DailApplication.alias.size())) {
						mTypeList.get(i)
								.setBackgroundResource(
										CommonUtils
												.getBGColorBySlotId((i + 1)
														% DailApplication.alias
																.size()));
						mTypeList.get(i).setTextColor(
								getResources().getColor(R.color.white));
						mClickList.set(i, true);
					}
				}
			}
		}
	}

	/**
	 * Colours the title bar, shows either the name or the stranger label and head icon, wires the
	 * back button, then chooses the contact or stranger button set.
	 */
	private void initTitleView() {
		findViewById(R.id.title_rl).setBackgroundResource(
				CommonUtils.getBGColor());

		((TextView) findViewById(R.id.title_tv))
				.setText(getString(R.string.ct_contact_detail));
		((TextView) findViewById(R.id.title_tv)).setTextColor(getResources()
				.getColor(R.color.white));
		mDetailPhotoIV = (ImageView) findViewById(R.id.iv_detail_photo);
		mDetailNameTV = (TextView) findViewById(R.id.tv_detail_name);
		if (isStranger) {
			mDetailNameTV.setText("陌生联系人");
		} else {
			mDetailNameTV.setText(mName);
		}

		if (mCurrentPageStatus == 100) {
		}

		if (isStranger) {
			mDetailPhotoIV.setImageResource(R.drawable.icon_tranger_head);
		}

		mBackIV = (ImageView) findViewById(R.id.back_iv);
		mBackIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mBackIV.setImageResource(R.drawable.icon_back1_w);

		if (!isStranger) {
			showTitleView();
			setClickTag();
		} else {
			hideTitleView();
		}
	}

	/**
	 * Hides any contact-mode buttons bound earlier, then turns add_iv into an add-to-contacts
	 * button for mNumber.
	 */
	private void hideTitleView() {
		if (mDetailModifyIV != null) {
			mDetailModifyIV.setVisibility(View.GONE);
		}

		if (mDetailDeleteIV != null) {
			mDetailDeleteIV.setVisibility(View.GONE);
		}

		if (mDetailMoreIV != null) {
			mDetailMoreIV.setVisibility(View.GONE);
		}

		mDetailMoreIV = (ImageView) findViewById(R.id.add_iv);
		mDetailMoreIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mDetailMoreIV.setImageResource(R.drawable.icon_add_white);
		mDetailMoreIV.setVisibility(View.VISIBLE);
		mDetailMoreIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 添加到手机通讯录
				CommunicationUtils.addContact(mActivity, mNumber);
			}
		});

	}

	/**
	 * Sets up the edit, delete and more buttons on views shared with other title bars, replacing
	 * any listeners from stranger mode.
	 */
	private void showTitleView() {

		mDetailModifyIV = (ImageView) findViewById(R.id.all_contact_iv);
		mDetailModifyIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mDetailModifyIV.setImageResource(R.drawable.icon_modify_white);
		mDetailModifyIV.setVisibility(View.VISIBLE);
		mDetailModifyIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Resolves the contact lazily by number when neither onCreate nor the receiver
				// found it; if it is still missing the click does nothing.
				if (mContactInfo == null) {
					mContactInfo = DailApplication.contactCacheMap
							.get(PhoneNumberSPUtil.filterNumber(mNumber));
				}
				if (mContactInfo != null) {
					CommunicationUtils.editContact(mActivity,
							mContactInfo.getContactId());
				}
			}
		});

		mDetailDeleteIV = (ImageView) findViewById(R.id.search_iv);
		mDetailDeleteIV.setImageResource(R.drawable.icon_delete_white);
		mDetailDeleteIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mDetailDeleteIV.setVisibility(View.VISIBLE);
		mDetailDeleteIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Builds the confirmation dialog; the contact is only deleted by
				// DeleteBtnClickListener when the user confirms.
				mAlertDialog = CreateDialog.alertDialog(mActivity, "",
						getString(R.string.delete_confirm_hint),
						getString(R.string.cancel),
						getString(R.string.confirm), new BtnCancelListener(),
						new DeleteBtnClickListener());

			}
		});

		mDetailMoreIV = (ImageView) findViewById(R.id.add_iv);
		mDetailMoreIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mDetailMoreIV.setImageResource(R.drawable.icon_more_white);
		mDetailMoreIV.setVisibility(View.VISIBLE);
		mDetailMoreIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// The window is built once, 140dp wide and 48dp tall per menu item. The x offset
				// is minus (90dp minus the button width); with 90dp at 270px and a 120px button it
				// is -150px, shifting the menu left of the button.
				if (mDropDownMore == null) {
					mPopupOffsetWidth = -(DensityUtil.dip2px(
							PersonInfoActivity.this, 90) - mDetailMoreIV
							.getWidth());
					mDropDownMore = new MyPopupWindow(mPopupLayout,
							DensityUtil.dip2px(PersonInfoActivity.this, 140),
							DensityUtil.dip2px(
									PersonInfoActivity.this,
									mPopupNumLV.getCount()
											* 48));
					mDropDownMore.showAsDropDownPopupList(mDetailMoreIV,
							mPopupOffsetWidth,
							-DensityUtil.dip2px(PersonInfoActivity.this, -2));
				} else {
					// Later openings reuse the window and offset, then resize it to the current
					// item count.
					mDropDownMore.showAsDropDownPopupList(mDetailMoreIV,
							mPopupOffsetWidth,
							-DensityUtil.dip2px(PersonInfoActivity.this, -2));
					mDropDownMore.update(
							DensityUtil.dip2px(PersonInfoActivity.this, 140),
							DensityUtil
									.dip2px(PersonInfoActivity.this,
											mPopupNumLV.getCount()
													* 48));
				}
			}
		});
	}

	/**
	 * Set when a call is launched from the phone list so the next onResume tags the contact;
	 * cleared there and when the call fails.
	 */
	private boolean isCallPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_records_detail2);

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		registerReceiver();

		Intent mRecordsDetailIntent = getIntent();
		// Defaults to 0, the unknown-id value used by the receiver and changeCategory.
		mContactId = mRecordsDetailIntent.getLongExtra("CONTACT_ID",
				0);
		mName = mRecordsDetailIntent.getStringExtra("CONTACT_NAME");
		mNumber = mRecordsDetailIntent
				.getStringExtra("CONTACT_NUMBER");
		isStranger = mRecordsDetailIntent.getBooleanExtra(
				"CONTACT_IS_STRANGER", false);
		mCallLogList = (ArrayList<CallLogBean>) mRecordsDetailIntent
				.getSerializableExtra("CONTACT_CALL_LOGS");
		// Only a non-empty number is looked up, using its filtered form as the cache key.
		if (!TextUtils.isEmpty(mNumber)) {
			mContactInfo = DailApplication.contactCacheMap
					.get(PhoneNumberSPUtil.filterNumber(mNumber));
		}
		mActivity = this;
		mCurrentPageStatus = PreferenceHelper.getPageStatus();

		// Order matters: initPhoneRecordListView touches mContactPhonesLV, which
		// initPhoneNumberListView binds, and the receiver needs mPopupNumLV from initPupWindow.
		initTitleView();
		initPupWindow();
		initPhoneNumberListView();
		initPhoneRecordListView();

		initShakePopup();
	}

	/**
	 * Binds the call history list to the logs from the Intent, which may still be null until a
	 * query finishes.
	 */
	private void initPhoneRecordListView() {
		mRecordsDetailNumberLV = (ListView) findViewById(R.id.lv_records_detail_number);
		mContactPhonesLV.setDividerHeight(1);

		mContactRecordeAdapter = new ContactRecordPhoneAdapter(this,
				mCallLogList);
		mRecordsDetailNumberLV.setAdapter(mContactRecordeAdapter);
	}

	/**
	 * 更多菜单Pop
	 */

	private void initPupWindow() {
		// Inflated without a parent, because the layout becomes the content of the more-menu
		// window built in showTitleView.
		mPopupLayout = LayoutInflater.from(this).inflate(
				R.layout.popup_selectnum, null);
		mPopupNumLV = (ListView) mPopupLayout
				.findViewById(R.id.popupSelectNumLV);

		mPopItemContent.add("清除通话记录");
		mPopupNumLV.setAdapter(new PopSelectAdapter(this, mPopItemContent));

		mPopupNumLV.setOnItemClickListener(new ContactMenuClickListener());

	}

	/**
	 * Rebuilds the phone list and its adapter from scratch; it runs from onCreate and again from
	 * the receiver once the contact is resolved.
	 */
	private void initPhoneNumberListView() {
		mContactPhonesLV = (ListView) findViewById(R.id.lv_contact_phones);
		mContactPhonesLV.setDividerHeight(1);

		// Routes the adapter's blacklist status queries and add and remove requests to this
		// activity's methods.
		ContactPhoneNumberAdapter.Callback callback = new ContactPhoneNumberAdapter.Callback() {

			@Override
			public int getIsInBlacklist(String number) {
				return isInBlacklist(number);
			}

			@Override
			public void delBlacklist(String number) {
				execDelBlacklist(number);
			}

			@Override
			public void addBlacklist(String number) {
				execAddBlacklist(number);
			}
		};
		
		// Without a contact the list holds only mNumber, or nothing when the number is empty.
		if (mContactInfo == null) {
			ArrayList<PhoneInfos> phoneInfoList = new ArrayList<PhoneInfos>();
			PhoneInfos phoneInfos = new PhoneInfos();
			if (!TextUtils.isEmpty(mNumber)) {
				phoneInfos.setPhoneNumber(mNumber);
				phoneInfoList.add(phoneInfos);
			}

			mContactPhonesApdater = new ContactPhoneNumberAdapter(this,
					phoneInfoList, callback);
		} else {
			mContactPhonesApdater = new ContactPhoneNumberAdapter(this,
					mContactInfo.getPhoneInfos(), callback);
		}
		mContactPhonesLV.setAdapter(mContactPhonesApdater);

		mContactPhonesLV.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> paramAdapterView,
					final View paramView, int position,
					long paramLong2) {
				
				// Clicks within 3000 ms of the previous one are ignored, so a double tap cannot
				// place two calls.
				if (CommonUtils.isFastDoubleClick(3000)) {
					return;
				}
				
				if(!CreateDialog.callAvilible(mActivity, true)) {
					return;
				}
				
				TBS.Page.ctrlClicked(CT.ListItem, "Dail");
				isCallPause = true;
				
				try {
					// Dials the user's secret number, a comma, then the selected number; in a dial
					// string the comma separates the two parts with a pause.
					CommunicationUtils.call(mActivity,
							PreferenceHelper.getUserSecretPhoneNum() + ","
									+ mContactPhonesApdater.getItem(position)
											.getPhoneNumber());		
				} catch (Exception e) {					
					// Any exception clears the flag, so the next onResume does not tag the contact
					// for a call that never started.
					isCallPause = false;
					Toast.makeText(mActivity, "呼叫失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Shows a waiting dialog while a contact query triggered by an add, edit or delete is running,
	 * resizes the phone list, refreshes call history and, after a call, tags the contact.
	 */
	protected void onResume() {
		if (DailApplication.isQueryingContact
				&& (DailApplication.isEditOrDeleteContact || DailApplication.isAddContact)) {
			mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
		}

		// Sizes the list at 50dp per row for up to two rows and caps it at 100dp otherwise. One
		// number gives 50dp, two give 100dp, five stay at 100dp and scroll.
		if (mContactPhonesLV != null && mContactPhonesLV.getCount() <= 2) {
			mContactPhonesLV.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50 * mContactPhonesLV.getCount())));
		} else if (mContactPhonesLV != null) {
			mContactPhonesLV.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 100)));
		}

		QueryCallLogs.queryCallLogByNumber(this, mNumber);

		// After a call, adds the contact to slot (mCurrentPosition + 1) % 3 and highlights view
		// mCurrentPosition, the same view-to-slot mapping as setClickTag. For mCurrentPosition 2
		// this is slot 0 and view 2; the size checks skip the view update when the tags were never
		// built.
		if (!isStranger && isCallPause) {
			VirtualGroupUtils.addNumberToVirtualGroupBySlotID(String.valueOf(mContactId), 
					(DailApplication.mCurrentPosition + 1) % 3);
			if (mTypeList != null && mTypeList.size() > DailApplication.mCurrentPosition
					&& mClickList != null && mClickList.size() > DailApplication.mCurrentPosition) {
				mTypeList.get(DailApplication.mCurrentPosition).setBackgroundResource(
						CommonUtils.getBGColorBySlotId(
								(DailApplication.mCurrentPosition + 1) % 3));
				mTypeList.get(DailApplication.mCurrentPosition).setTextColor(
						getResources().getColor(R.color.white));
				mClickList.set(DailApplication.mCurrentPosition, true);
			}
		}
		isCallPause = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		// Unregisters the receiver so that broadcasts no longer reach this activity's views once
		// it is destroyed.
		unregisterReceiver();
		super.onDestroy();
	}

	
	/**
	 * Returns 1 when the number is in the cached blacklist for the current secret number, 0 when
	 * it is not, and -1 when no cached list exists.
	 */
	private int isInBlacklist(String number) {
		
		if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber)
				 != null
				&& DailApplication.blacklistCache.get(DailApplication.mSceretNumber).nums != null) {
			return DailApplication.blacklistCache.get(DailApplication.mSceretNumber)
					.nums.contains(number) ? 1 : 0;
		} else {
			return -1;
		}
	}

	/**
	 * Sends the removal off the UI thread, then hides the dialog, shows a toast and refreshes the
	 * adapter on the UI thread; any result other than the two known codes, null included, counts
	 * as failure.
	 */
	private void execDelBlacklist(final String number) {
		showLoading();
		DailApplication.executorService.submit(new Runnable() {
			public void run() {
				final String res = RequestManager.invokeSecretBlacklistDel(
						DailApplication.mSceretNumber, number);
				PersonInfoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						PersonInfoActivity.this.hideLoading();
						if ("SUCCESS".equals(res)) {
							Toast.makeText(PersonInfoActivity.this,
									"已将该号码从黑名单中移除",
									Toast.LENGTH_SHORT).show();
						} else if ("FAIL_BIZ_CMCC_NOT_SUPPORT"
								.equals(res)) {
							Toast.makeText(PersonInfoActivity.this,
								 "抱歉，归属中国移动网络的小号，暂时不支持该功能！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PersonInfoActivity.this,
									"删除失败",
									Toast.LENGTH_SHORT).show();
						}
						// Refreshing makes the adapter query its blacklist state again through the
						// callback.
						mContactPhonesApdater.notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * Rejects an empty number silently and the number "106" with a toast before any network call.
	 */
	private void execAddBlacklist(final String number) {
		if (TextUtils.isEmpty(number)) {
			return;
		} else if ("106".equals(number)) {
			Toast.makeText(this, "无法添加106",
					Toast.LENGTH_SHORT).show();
			return;
			
		}
		
		
		// 检测黑名单上限
		if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber) != null
				&& DailApplication.blacklistCache.get(DailApplication.mSceretNumber).nums != null) {
			if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber)
					.nums.contains(number)) {
				Toast.makeText(this, "此号码已经存在黑名单中",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber)
					.nums.size() >= 100) {
				Toast.makeText(this, "数量已达上限，请先删除部分号码再添加",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		showLoading();
		DailApplication.executorService.submit(new Runnable() {
			public void run() {
				final String res = RequestManager.invokeSecretBlacklistAdd(
						DailApplication.mSceretNumber, number);
				PersonInfoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						PersonInfoActivity.this.hideLoading();
						if ("SUCCESS".equals(res)) {
							Toast.makeText(PersonInfoActivity.this,
									"已添加为黑名单号码",
									Toast.LENGTH_SHORT).show();
						} else if ("FAIL_BIZ_CMCC_NOT_SUPPORT"
								.equals(res)) {
							Toast.makeText(PersonInfoActivity.this,
								 "抱歉，归属中国移动网络的小号，暂时不支持该功能！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PersonInfoActivity.this,
									"添加失败",
									Toast.LENGTH_SHORT).show();
						}
						mContactPhonesApdater.notifyDataSetChanged();
						}
				});
			}
		});
	}

	
	/**
	 * Reuses the single waiting-dialog field also used by onResume and the receiver, creating the
	 * dialog only on first use.
	 */
	private void showLoading() {
		if (mWaitingDialog == null) {
			mWaitingDialog = CreateDialog.waitingDialog(this, "");
		} else {
			mWaitingDialog.show();
		}
	}

	private void hideLoading() {
		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
		}
	}
	
	
	// ////////////////////////////////////////////////////////////
	// 黑名单功能提示
	// ////////////////////////////////////////////////////////////
	private void initShakePopup() {
		
		if (PreferenceHelper.getFirstBlacklist()) {
			PreferenceHelper.setFirstBlacklist(false);
			View mShakeLayout = LayoutInflater.from(this)
					.inflate(R.layout.shake_person, null);
			mShakePW = new MyPopupWindow(mShakeLayout, DensityUtil.dip2px(mActivity, SHAKE_WIDTH),
					DensityUtil.dip2px(mActivity, SHAKE_HEIGHT));
			((TextView) mShakeLayout
					.findViewById(R.id.person_shakewordTV))
						.setText("支持将号码设置成黑名单");
			mShakePW.setOutsideTouchable(true);
			mShakePW.setAnimationStyle(com.dorsarix.smartdail.R.style.PopupAnimation);
			mShakeLayout.post(new Runnable() {

				@Override
				public void run() {
					// 等待窗口附加完成后再显示
					while (mActivity.getWindow().getDecorView()
							.getWindowToken() == null) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					// Places the hint at the right screen edge and raises it by its own 44dp
					// height relative to the divider; the handler dismisses it SHOW_TIME ms later.
					mShakePW.showAsDropDown(findViewById(R.id.person_divider),
							DensityUtil.getWidthPixels(mActivity) - DensityUtil.dip2px(mActivity, SHAKE_WIDTH),
							0 - DensityUtil.dip2px(mActivity, SHAKE_HEIGHT));
					mShakePW.update();
					
					Message msg = Message.obtain();
					mHandler.sendMessageDelayed(msg, SHOW_TIME);
				}
			});
			
		}
	}

	/**
	 * SHOW_TIME is in milliseconds; the two size constants are in dp and converted with dip2px
	 * before use.
	 */
	private	static final int SHOW_TIME = 2000;
	private	static final int SHAKE_WIDTH = 150;
	private	static final int SHAKE_HEIGHT = 44;

	/**
	 * Any message dismisses the hint, so the one delayed message from initShakePopup is enough.
	 */
	private	Handler mHandler = new Handler() {
		
		public void	handleMessage(Message msg) {
			if (mShakePW != null) {
				mShakePW.dismiss();
			}
		}
	};
	
	// //////////////////////////////////////////////////////////
	// 广播
	// //////////////////////////////////////////////////////////

	private void registerReceiver() {
		if (mReceiver == null) {
			mReceiver = new CallLogQueryFinshReceiver();
		}
		IntentFilter intentFilter = new IntentFilter(
				"QUERY_CONTACT_FINISH");
		intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
		intentFilter.addAction("QUERY_CONTACT_WHOLE_INFO_FINISH");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}
	
	
	/**
	 * Toggles the tag at view index, using slot (index + 1) % 3 as setClickTag does; index 0 maps
	 * to slot 1. Removing turns the tag white with black text and changes the group only when the
	 * id is known, while adding colours it by slot. Both paths show a toast and send
	 * USER_TAG_CHANGE with the contact id.
	 */
	private void changeCategory(int index) {
		if (mClickList.get(index) == true) {
			mTypeList.get(index).setBackgroundResource(R.drawable.tv_corners_bg_white);
			mTypeList.get(index).setTextColor(getResources().getColor(R.color.black));
			mClickList.set(index, false);
			new MyToast(mActivity).showinfo("已从 \u201C" 
					+ DailApplication.alias.get((index + 1) % 3) + "\u201D 联系人移除");
			if (mContactId != 0) {
				VirtualGroupUtils.deleteNumberFromVirtualGroup(String.valueOf(mContactId), (index + 1) % 3);
				
				// 发送广播，通知标注已变更
				Intent broadcastIntent = new Intent("USER_TAG_CHANGE");
				broadcastIntent.putExtra("ID", mContactId);
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broadcastIntent);
			}
		} else {
			mTypeList.get(index).setBackgroundResource(
					CommonUtils.getBGColorBySlotId((index + 1) % 3));
			mTypeList.get(index).setTextColor(getResources().getColor(R.color.white));
			mClickList.set(index, true);
			
			new MyToast(mActivity).showinfo("已添加为 \u201C" 
					+ DailApplication.alias.get((index + 1) % 3) + "\u201D 联系人");
			VirtualGroupUtils.addNumberToVirtualGroupBySlotID(String.valueOf(mContactId), (index + 1) % 3);
			
			// 发送广播，通知标注已变更
			Intent broadcastIntent = new Intent("USER_TAG_CHANGE");
			broadcastIntent.putExtra("ID", mContactId);
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broadcastIntent);
		}
	}
}
