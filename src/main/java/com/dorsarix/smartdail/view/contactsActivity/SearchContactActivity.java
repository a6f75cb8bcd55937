/*
 * Shows a search screen over the app-wide contact list. onCreate takes that list, and initData
 * fills mContactsList from it, either with every contact or, when mCurrentList is 1, only with
 * members of the current slot. Each keystroke then filters an adapter built over mContactsList.
 * Tapping a result opens PersonInfoActivity; if no call logs are cached for the contact, a waiting
 * dialog shows and a local broadcast finishes the launch later. The same receiver reloads the list
 * when contact queries finish, and it removes deleted contacts from the screen list and the global
 * list.
 */
package com.dorsarix.smartdail.view.contactsActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.contactsFragment.PersonInfoActivity;
import com.dorsarix.smartdail.view.contactsFragment.SearchContactsListAdapter;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseActivity {
	private Activity mActivity;
	private EditText mSearchEdt;
	private ListView mContactsLV;
	private SearchContactsListAdapter mContactAdapter;
	/**
	 * Set in onCreate; the receiver ignores every broadcast while this is false.
	 */
	private boolean mHasLoadedOnce = false;
	private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
	private List<ContactBean> mAllContactsList;
	private List<ContactBean> mContactsList;
	private View mBG;
	private LinearLayout mDeleteLL;
	private LinearLayout mBackLL;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Shared between the item click and the receiver, which reads the name and number extras of
	 * the last tapped contact to finish the launch.
	 */
	private Intent mIntent;
	/**
	 * Read from the launching intent; 1 limits results to virtual group members of the current
	 * slot, and any other value keeps all contacts.
	 */
	private int mCurrentList = 0;
	/**
	 * Becomes true on the first pause, so onResume refreshes the adapter only when the user
	 * returns to the screen, not when it first appears.
	 */
	private boolean isPause = false;
	private AliDialog mWaitingDialog;

	@Override
	public void onBackPressed() {
		// Undoes the ALWAYS_VISIBLE keyboard mode set in onCreate so the keyboard does not stay up
		// after the screen closes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		finish();
		overridePendingTransition(0, R.anim.zoomin1);
	}

	private void initView() {
		mDeleteLL = (LinearLayout) findViewById(R.id.delete_LL);
		mDeleteLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mSearchEdt.setText("");
			}
		});

		mBackLL = (LinearLayout) findViewById(R.id.ll_back);
		mBackLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		mBG = findViewById(R.id.contactsDialogBG);
		mSearchEdt = (EditText) findViewById(R.id.contactDialogSearchET);
		mContactsLV = (ListView) findViewById(R.id.contactsDialogLV);

		// Must exist before initData, which clears and refills this same instance rather than
		// replacing it.
		mContactsList = new ArrayList<ContactBean>();

		initData();

		mContactAdapter = new SearchContactsListAdapter(mContactsList, true, false);

		// Any touch on the background hides the keyboard and closes the screen; returning false
		// lets the event keep propagating.
		mBG.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
				finish();
				return false;
			}
		});

		mSearchEdt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter is rebuilt for non-empty text only when the global list has
				// contacts; otherwise the existing adapter is reused.
				if (DailApplication.getContactBeanList() != null && DailApplication.getContactBeanList().size() > 0
						&& !"".equals(s.toString())) {
					mContactAdapter = new SearchContactsListAdapter(mContactsList, true, false);
					mContactAdapter.assignment(mContactsList);
				}
				if (mContactAdapter != null) {
					// Empty text is filtered with a single space instead, and the list is hidden
					// below in that case anyway.
					if (TextUtils.isEmpty(s)) {
						mContactAdapter.getFilter().filter(" ");
					} else {
						mContactAdapter.getFilter().filter(s);
					}

					mContactAdapter.setShowSortKey(false);
					mContactsLV.setAdapter(mContactAdapter);
				}

				if (!TextUtils.isEmpty(s)) {
					mContactsLV.setVisibility(View.VISIBLE);
					mDeleteLL.setVisibility(View.VISIBLE);
				} else {
					mContactsLV.setVisibility(View.GONE);
					mDeleteLL.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		mContactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TBS.Page.ctrlClicked(CT.ListItem, "SearchContactsDetail");
				mIntent = new Intent(mActivity, PersonInfoActivity.class);
				ContactBean contactBean = (ContactBean) mContactsLV.getAdapter().getItem(position);
				mIntent.putExtra("CONTACT_ID", contactBean.getContactId());
				mIntent.putExtra("CONTACT_NAME", contactBean.getDisplayName());
				// Only the first phone number of the contact is passed on.
				mIntent.putExtra("CONTACT_NUMBER", ((PhoneInfos) contactBean.getPhoneInfos().get(0)).getPhoneNumber());
				mIntent.putExtra("CONTACT_IS_STRANGER", false);

				// The cache is looked up here by display name, while the receiver tries the number
				// first and then the name.
				ArrayList<CallLogBean> callLogList = DailApplication.singleCallLogMap.get(contactBean.getDisplayName());
				if (callLogList != null) {
					mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
					mActivity.startActivity(mIntent);
				} else {
					// Call logs are loaded asynchronously; the receiver opens the details page when done
					mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
					QueryCallLogs.queryCallLogByContact(mActivity, contactBean);

				}

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		mActivity = this;
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		registerReceiver();
		mActivity = this;
		// Read before initView because initData, called from there, depends on it.
		mCurrentList = getIntent().getIntExtra("mCurrentList", 0);
		if (!mHasLoadedOnce) {
			mHasLoadedOnce = true;
			mAllContactsList = DailApplication.getContactBeanList();
		}
		initView();
	}

	private void initData() {
		// With no full list nothing changes, so mContactsList keeps its earlier contents.
		if (mAllContactsList != null) {
			if (mContactsList == null) {
				mContactsList = new ArrayList<ContactBean>();
			} else {
				mContactsList.clear();
			}
			if (mCurrentList == 1) {
				for (int i = 0; i < mAllContactsList.size(); i++) {
					// The contact id is passed as a string to the slot membership check.
					if (VirtualGroupUtils.isVirtualMemberInCurrentSlotID(String.valueOf(mAllContactsList.get(i)
							.getContactId()))) {// 搜索出的号码属于当前卡
						mContactsList.add(mAllContactsList.get(i));
					}
				}
			} else {
				mContactsList.addAll(mAllContactsList);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}

	public class CallLogQueryFinshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mHasLoadedOnce) {
				if (intent.getAction().equals("QUERY_CONTACT_FINISH")
						|| intent.getAction().equals("com.dorsarix.smartdail.query_virtual_info_finish")) {
					// A contact reload also closes any pending waiting dialog, so a later call-log
					// broadcast finds it not showing and opens nothing.
					AliDialog.dismiss(mActivity, mWaitingDialog);
					mAllContactsList = DailApplication.getContactBeanList();
					initData();
				} else if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
					// Launching only while the dialog is showing ties each broadcast to a pending
					// tap; a broadcast with no dialog up is ignored.
					if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
						mWaitingDialog.dismiss();
						ArrayList<CallLogBean> callLogList = DailApplication.singleCallLogMap.get(mIntent
								.getStringExtra("CONTACT_NUMBER"));
						if (callLogList == null) {
							callLogList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));
						}
						// When neither key has logs, an empty list is cached under the number so
						// the details page still opens.
						if (callLogList == null) {
							callLogList = new ArrayList<CallLogBean>();
							DailApplication.singleCallLogMap.put(mIntent.getStringExtra("CONTACT_NUMBER"), callLogList);
						}
						mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
						mActivity.startActivity(mIntent);
					}
				} else if (intent.getAction().equals("DELETE_CONTACT")) {
					// -1 marks a broadcast without an id, which is ignored.
					long id = intent.getExtras().getLong("CONTACT_ID", -1);
					if (id != -1 && mContactsList != null && mContactAdapter != null) {
						// Only the first contact with a matching id is removed; the loop stops
						// there.
						for (int i = 0; i < mContactsList.size(); i++) {
							ContactBean temp = mContactsList.get(i);
							if (temp.getContactId() == id) {
								mContactsList.remove(i);
								break;
							}
						}
						// The contact is also removed from the full list, which then replaces the
						// global contact list.
						if (mAllContactsList != null) {
							for (int i = 0; i < mAllContactsList.size(); i++) {
								if (mAllContactsList.get(i).getContactId() == id) {
									mAllContactsList.remove(i);
									break;
								}
							}
							// Writes the trimmed full list back as the global contact list.
							DailApplication.setContactBeanList(mAllContactsList);
						}
						// Runs only when a valid id arrived and both the screen list and the
						// adapter exist.
						mContactAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private void registerReceiver() {
		if (mReceiver == null) {
			mReceiver = new CallLogQueryFinshReceiver();
		}
		IntentFilter intentFilter = new IntentFilter("QUERY_CONTACT_FINISH");
		intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
		intentFilter.addAction("DELETE_CONTACT");
		intentFilter.addAction("com.dorsarix.smartdail.query_virtual_info_finish");
		// Registered with LocalBroadcastManager, so only broadcasts sent through that manager in
		// this process reach the receiver.
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (mReceiver != null) {
			// Paired with registration in onCreate; it runs in onDestroy so the receiver stops
			// referencing this activity once it is gone.
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	private void refushContact() {
		QueryContacts.queryContacts(mActivity, true, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			mContactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}
}
