/*
 * Shows the device call log in a swipeable list with two views: the whole log, and the subset of
 * entries whose slot index is not -1, held as the secret list. Data comes from
 * DailApplication.getCallLogList(). refushContactList rebuilds the subset and picks the current
 * view, and setAdapter, onResume, the receiver and the switch buttons each build a
 * RecordsListAdapter for that view. mCurrentList (0 = all, 1 = secret) is shared state that every
 * touch and tap handler reads to choose which adapter a row comes from. A local receiver,
 * registered in onCreateView, rebuilds the list when a query finishes and renames entries when a
 * contact is deleted.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.recordsFragment.RecordsListAdapter.onRightItemClickListener;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.SwipeListView;
import com.dorsarix.smartdail.widget.SwipeListView.onRightItemTouchListener;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class RecordsFragment extends Fragment implements OnClickListener{

	private static DorsaRixLog logger = DorsaRixLog.getLogger(RecordsFragment.class.getSimpleName());

	private Activity mActivity;

	private View mLayout;

	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Created at construction; registerReceiver only makes a new one if this is null.
	 */
	private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();

	private SwipeListView mRecordsLV;

	private TextView mEmptyView;
	private LinearLayout mSwitchBtnLL;
	private TextView mSwitchAllBtn;
	private TextView mSwitchSecretBtn;

	/**
	 * Holds what DailApplication.getCallLogList returns, or a new empty list when that is null;
	 * mSecretCallLogList holds the same CallLogBean objects, filtered by slot index.
	 */
	private List<CallLogBean> mCallLogList;
	private List<CallLogBean> mSecretCallLogList;

	private RecordsListAdapter mRecordsListAdapter;
	private RecordsListAdapter mSecretRecordsListAdapter;

	private AliDialog mWaitingDialog;
	private AliDialog mAlertDialog;

	/**
	 * Despite the name this is a row position, not pixels: the first visible row when scrolling
	 * stops, restored by onResume through setSelection.
	 */
	private int scrolledY;
	/**
	 * 0 shows the all-records adapter and 1 the secret-records adapter; the handlers index into
	 * whichever adapter this selects, so it has to match what mRecordsLV shows.
	 */
	private int mCurrentList = 0;


	/**
	 * Reloads the shared log and refills the secret subset in place, then picks the view. The
	 * secret view wins whenever any secret entry exists: 10 entries with 2 whose slot index is 0
	 * or 1 give a secret list of 2 and mCurrentList 1. Only button visuals and mCurrentList change
	 * here; callers set the adapter themselves.
	 */
	private void refushContactList() {

		mCallLogList = DailApplication.getCallLogList();

		if (mSecretCallLogList == null)
			mSecretCallLogList = new ArrayList<CallLogBean>();
		else
			mSecretCallLogList.clear();

		if (mCallLogList != null) {
			for (int i = 0; i < mCallLogList.size(); i++) {
				// -1 marks an entry with no slot index; every other value, including 0, counts as
				// secret.
				if (mCallLogList.get(i).getXhCallLogSlotIndex() != -1) {
					mSecretCallLogList.add(mCallLogList.get(i));
				}
			}

			if (mSecretCallLogList.size() > 0) {
				changeSwitchSecretBtnBG();
				mCurrentList = 1;
			} else {
				changeSwitchAllBtnBG();
				mCurrentList = 0;
			}

		} else {
			// An empty list keeps later adapters and size() loops off null; mCurrentList keeps its
			// previous value on this path.
			mCallLogList = new ArrayList<CallLogBean>();
		}
	}

	private void registerReceiver() {
		if (mReceiver == null) {
			mReceiver = new CallLogQueryFinshReceiver();
		}

		logger.info("registerReceiver CallLogQueryFinshReceiver!!");

		// Both actions arrive through LocalBroadcastManager, so only broadcasts sent in this app
		// through the same manager reach the receiver.
		IntentFilter intentFilter = new IntentFilter("QUERY_CALL_LOG_FINISH");
		intentFilter.addAction("DELETE_CONTACT");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}


	private void unregisterReceiver() {
		if (mReceiver != null)
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.info("RecordsFragment onCreateView!!");

		mActivity = getActivity();

		// Must be set before registerReceiver, which uses it.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		registerReceiver();

		mLayout = inflater.inflate(R.layout.layout_fragment_records, null);

		// initView runs first because initData uses mRecordsLV, and setAdapter then reaches
		// refushContactList, which restyles the switch buttons.
		initView();
		initData();


		return mLayout;
	}

	@Override
	public void onResume() {
		// Rebuilds the secret subset from the cached mCallLogList without reloading from
		// DailApplication, and repeats refushContactList's choice of view. When mCallLogList is
		// null or empty, the adapter set earlier is left in place.
		mSecretCallLogList = new ArrayList<CallLogBean>();
		if (mCallLogList != null && mCallLogList.size() > 0) {
			for (int i = 0; i < mCallLogList.size(); i++) {
				if (mCallLogList.get(i).getXhCallLogSlotIndex() != -1) {
					mSecretCallLogList.add(mCallLogList.get(i));
				}
			}

			if (mSecretCallLogList.size() > 0) {
				mSecretRecordsListAdapter = new RecordsListAdapter(mActivity, mSecretCallLogList);
				mSecretRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
				mRecordsLV.setAdapter(mSecretRecordsListAdapter);
				changeSwitchSecretBtnBG();
				mCurrentList = 1;
			} else {
				changeSwitchAllBtnBG();
				mRecordsLV.setAdapter(mRecordsListAdapter);
				mCurrentList = 0;
			}
		}

		// Restores the row saved by the scroll listener, which is 0 on first show.
		mRecordsLV.setSelection(scrolledY);

		super.onResume();
	}

	@Override
	public void onDestroy() {

		// Puts the view back to the all list.
		mCurrentList = 0;

		unregisterReceiver();

		super.onDestroy();
	}


	private void initView() {

		mSwitchBtnLL = (LinearLayout) mLayout.findViewById(R.id.switchBtnLL);
		mSwitchBtnLL.setVisibility(View.VISIBLE);
		mSwitchAllBtn = (TextView) mLayout.findViewById(R.id.switchAllBtn);
		mSwitchAllBtn.setOnClickListener(this);
		mSwitchSecretBtn = (TextView) mLayout.findViewById(R.id.switchSecretBtn);
		mSwitchSecretBtn.setOnClickListener(this);

		mRecordsLV = (SwipeListView) mLayout.findViewById(R.id.recordsLV);

		mEmptyView = (TextView) mLayout.findViewById(R.id.recent_call_empty_tv);
		// The list shows this view when its adapter has no rows; the switch buttons change its
		// text and whether it can be tapped.
		mRecordsLV.setEmptyView(mEmptyView);

		mRecordsLV.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is captured only once scrolling goes idle, so the saved row is the
				// one the list settled on.
				if(scrollState == SCROLL_STATE_IDLE)
					scrolledY = view.getFirstVisiblePosition();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		mRecordsLV.setOnRightItemTouchListener(new onRightItemTouchListener() {

			@Override
			public void onRightItemTouch(int posi) {
				// Stranger rows get a wider right-hand area (220 dp against 150 dp), converted to
				// pixels for the screen density. The row comes from the adapter that mCurrentList
				// names.
				boolean isStrange;
				if (mCurrentList == 0)
					isStrange = mRecordsListAdapter.getItem(posi).isStranger();
				else
					isStrange = mSecretRecordsListAdapter.getItem(posi).isStranger();

				if (isStrange) {
					mRecordsLV.setRightViewWidth(DensityUtil.dip2px(mActivity, 220));
				} else {	
					mRecordsLV.setRightViewWidth(DensityUtil.dip2px(mActivity, 150));
				}
			}
		});
	}

	private void refushCallLog() {
		QueryCallLogs.queryCallLog(mActivity);
	}

	private void initData() {
		// Starts at three quarters of the screen width in pixels, until a row touch resets it to
		// 220 or 150 dp.
		mRecordsLV.setRightViewWidth(DensityUtil.getWidthPixels(mActivity)*3/4);
		mRecordsLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap is dropped when CommonUtils.isFastDoubleClick(3000) returns true.
				if (CommonUtils.isFastDoubleClick(3000))
					return;

				// The row counts as a secret-number call when its slot index is not -1, read from
				// the adapter that mCurrentList selects.
				boolean  isSecretNumCall = false;
				String mNum;

				if (mCurrentList == 0) {
					mNum = mRecordsListAdapter.getItem(position).getNumber();
					if (mRecordsListAdapter.getItem(position).getXhCallLogSlotIndex() != -1)
						isSecretNumCall = true;
				} else {
					mNum = mSecretRecordsListAdapter.getItem(position).getNumber();
					if (mSecretRecordsListAdapter.getItem(position).getXhCallLogSlotIndex() != -1)
						isSecretNumCall = true;
				}

					// Final copies let the anonymous dialog listener capture these values.
					final String mNumTemp = mNum;
					final String mSecretNum = PreferenceHelper.getUserSecretPhoneNum();
					// The cached contact is looked up by the raw number string; it is null when
					// none is cached.
					final ContactBean mContactBean = DailApplication.contactCacheMap
							.get(mNum);

					// Nothing happens unless CreateDialog.callAvilible returns true.
					if (CreateDialog.callAvilible(mActivity, true)) {

						TBS.Page.ctrlClicked(CT.ListItem, "Dail");

						// A non-secret row needs confirmation first: the dialog's first listener
						// only dismisses it, and the second adds to the virtual group and places
						// the call. A secret row runs those same steps at once.
						if (!isSecretNumCall) {
							mAlertDialog = CreateDialog.alertDialog(mActivity, "",
									getString(R.string.call_switch_usernum_secretnum), null, null,
									new OnClickListener() {

								@Override
								public void onClick(View v) {
									AliDialog.dismiss(mActivity, mAlertDialog);
								}
							},
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									AliDialog.dismiss(mActivity, mAlertDialog);
									if (mContactBean == null) {
										// The key is the number itself when no contact is cached,
										// otherwise the contact id as a string.
										VirtualGroupUtils.addNumberToVirtualGroup(mNumTemp);
									} else 
										VirtualGroupUtils.addNumberToVirtualGroup(
												String.valueOf(mContactBean.getContactId()));

									// The dial string is the secret number, a comma, then the
									// target: secret "100" and target "200" give "100,200".
									CommunicationUtils.call(mActivity, mSecretNum + "," + mNumTemp);
								}
							});
						} else {
							if (mContactBean == null) {
								VirtualGroupUtils.addNumberToVirtualGroup(mNum);
							} else 
								VirtualGroupUtils.addNumberToVirtualGroup(
										String.valueOf(mContactBean.getContactId()));

							CommunicationUtils.call(mActivity, mSecretNum + "," + mNum);
						}
					}


			}
		});

		setAdapter();
	}

	/**
	 * Uses the secret adapter when any secret entry exists, otherwise the all adapter. On the
	 * secret path mRecordsListAdapter is not built here; a switch tap or a finished query builds
	 * it later.
	 */
	private void setAdapter() {
		refushContactList();

		if (mSecretCallLogList != null && mSecretCallLogList.size() > 0) {
			mSecretRecordsListAdapter = new RecordsListAdapter(mActivity, mSecretCallLogList);
			mSecretRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
			mRecordsLV.setAdapter(mSecretRecordsListAdapter);
		} else if (mCallLogList != null)
		{
			mRecordsListAdapter = new RecordsListAdapter(mActivity, mCallLogList);
			mRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
			mRecordsLV.setAdapter(mRecordsListAdapter);
		}
	}



	/**
	 * Deletes one entry by its id, after dismissing the dialog, then queries the log again for
	 * that number.
	 */
	private class SingleDelClickListen implements OnClickListener {

		private long callLogID;
		private String callLogNumber;

		public SingleDelClickListen(long id, String number) {
			this.callLogID = id;
			this.callLogNumber = number;
		}

		@Override
		public void onClick(View v) {
			TBS.Page.ctrlClicked(CT.Button, "DelSingleRecrod");

			AliDialog.dismiss(mActivity, mAlertDialog);
			CommunicationUtils.delCallLog(String.valueOf(callLogID));

			QueryCallLogs.queryCallLogByNumber(mActivity, this.callLogNumber);
		}

	}

	/**
	 * Deletes every entry for the number, after dismissing the dialog, then queries the log again
	 * for it.
	 */
	private class AllDelClickListen implements OnClickListener {

		private String callLogNumber;

		public AllDelClickListen(String number) {
			this.callLogNumber = number;
		}

		@Override
		public void onClick(View v) {
			TBS.Page.ctrlClicked(CT.Button, "DelAllRecrod");

			AliDialog.dismiss(mActivity, mAlertDialog);
			CommunicationUtils.delAllCallLogByNumber(this.callLogNumber);

			QueryCallLogs.queryCallLogByNumber(mActivity, this.callLogNumber);
		}
	}

	/**
	 * Attached to the empty view in the all view. It starts a fresh query and shows the searching
	 * text; the QUERY_CALL_LOG_FINISH branch rebuilds the adapter.
	 */
	private class RefushCallLogClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			refushCallLog();
			mEmptyView.setText(R.string.call_log_searching);
		}
	}


	public class CallLogQueryFinshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			logger.info("CallLogQueryFinshReceiver onReceive intent.getAction() = "
					+ intent.getAction());
			// Reloads the data, rebuilds the adapter for whichever view refushContactList picked,
			// then closes the waiting dialog. The mActivity check skips this view work while
			// onCreateView has not run.
			if (intent.getAction().equals("QUERY_CALL_LOG_FINISH")) {
				refushContactList();

				if (mActivity != null) {
					switch (mCurrentList) {
					case 0:
						mRecordsListAdapter = new RecordsListAdapter(mActivity, mCallLogList);
						mRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
						mRecordsLV.setAdapter(mRecordsListAdapter);
						break;
					case 1:
						mSecretRecordsListAdapter = new RecordsListAdapter(mActivity, mSecretCallLogList);
						mSecretRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
						mRecordsLV.setAdapter(mSecretRecordsListAdapter);
						break;
					default:
						break;
					}

					AliDialog.dismiss(mActivity, mWaitingDialog);
				}
			} else if (intent.getAction().equals("DELETE_CONTACT")) {
				// An empty or null name is ignored. Otherwise the name is matched
				// case-insensitively against every entry, and each match is renamed to its number
				// and marked a stranger: a row named "Ann" for 555 becomes "555".
				String name = intent.getExtras().getString("CONTACT_NAME");
				if (TextUtils.isEmpty(name))
					return;

				if (mCallLogList != null && mRecordsListAdapter != null) {

					for (int i = 0; i < mCallLogList.size(); i++) {
						CallLogBean temp = mCallLogList.get(i);
						if (temp.getName().equalsIgnoreCase(name)) {
							temp.setName(temp.getNumber());
							temp.setStranger(true);
							mCallLogList.set(i, temp);
						}
					}
					// Writes the edited list back to the application cache.
					DailApplication.setCallLogList(mCallLogList);
					mRecordsListAdapter.notifyDataSetChanged();
				}


				// The secret list is shown by its own adapter, so it is walked separately. Each
				// list is touched only if its adapter exists.
				if (mSecretCallLogList != null && mSecretRecordsListAdapter != null) {
					for (int i = 0; i < mSecretCallLogList.size(); i++) {
						CallLogBean temp = mSecretCallLogList.get(i);
						if (temp.getName().equalsIgnoreCase(name)) {
							temp.setName(temp.getNumber());
							temp.setStranger(true);
							mSecretCallLogList.set(i, temp);
						}
					}
					mSecretRecordsListAdapter.notifyDataSetChanged();
				}
			}
		}

	}


	private class RightItemClickListen implements onRightItemClickListener {

		@Override
		public void onRightItemClick(View v, long id,
				String number, boolean isStranger) {

			logger.info("RightItemClickListen V.gettag = "
					+ v.getTag());
			// The tapped button's tag selects the action: 0 delete, 1 add contact, 2 call dialog,
			// and any other number does nothing. Integer.parseInt throws NumberFormatException if
			// the tag is not a number string.
			switch (Integer.parseInt(v.getTag().toString())) {
			case 0:
				TBS.Page.ctrlClicked(CT.Button, "DelRecrod");
				// A stranger gets one confirm button, which deletes all entries for the number; a
				// known contact chooses between deleting this entry and deleting all of them.
				if (isStranger) {
					mAlertDialog = CreateDialog.alertDialog(getActivity(), "",
							mActivity.getString(R.string.records_del_strange_all),
							null, mActivity.getString(R.string.confirm), null,
							new AllDelClickListen(number));
				} else {
					mAlertDialog = CreateDialog.alertDialog(getActivity(), "",
							mActivity.getString(R.string.records_del_hint),
							mActivity.getString(R.string.records_del_single),
							mActivity.getString(R.string.records_del_all),
							new SingleDelClickListen(id, number),
							new AllDelClickListen(number));
				}
				break;
			case 1:
				TBS.Page.ctrlClicked(CT.Button, "AddContacts");

				CommunicationUtils.addContact(mActivity, number);
				break;
			case 2:
				CreateDialog.callDialog(mActivity,
						mActivity.getString(R.string.dialog_selectnum_title1), number).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Highlights the all button (white text, pressed left background) and greys the secret one;
	 * changeSwitchSecretBtnBG does the mirror image.
	 */
	private void changeSwitchAllBtnBG() {
		mSwitchAllBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
		mSwitchSecretBtn.setTextColor(mActivity.getResources().getColor(R.color.text_grey18));
		mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left_pressed);
		mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right);
	}

	private void changeSwitchSecretBtnBG() {
		mSwitchAllBtn.setTextColor(mActivity.getResources().getColor(R.color.text_grey18));
		mSwitchSecretBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
		mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left);
		mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right_pressed);
	}

	/**
	 * Each switch builds a fresh adapter from the current list, sets the matching empty-view text,
	 * and updates mCurrentList last. Only the all view makes the empty text tappable for a
	 * refresh; the secret view disables it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switchAllBtn:
			TBS.Page.ctrlClicked(CT.Button, "AllRecordNum");
			changeSwitchAllBtnBG();
			mRecordsListAdapter = new RecordsListAdapter(mActivity, mCallLogList);
			mRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
			mRecordsLV.setAdapter(mRecordsListAdapter);
			mEmptyView.setText(mActivity.getString(R.string.call_log_search_null));
			mEmptyView.setEnabled(true);
			mEmptyView.setOnClickListener(new RefushCallLogClick());
			mCurrentList = 0;
			break;
		case R.id.switchSecretBtn:
			TBS.Page.ctrlClicked(CT.Button, "SecretRecordNum");
			changeSwitchSecretBtnBG();
			mSecretRecordsListAdapter = new RecordsListAdapter(mActivity, mSecretCallLogList);
			mSecretRecordsListAdapter.setOnRightItemClickListener(new RightItemClickListen());
			mRecordsLV.setAdapter(mSecretRecordsListAdapter);
			mEmptyView.setText(mActivity.getString(R.string.call_log_searched));
			mEmptyView.setEnabled(false);
			mCurrentList = 1;
			break;

		default:
			break;
		}
	}
}
