/*
 * Shows the device's contacts in a list with a sticky letter header and an alphabet fast-scroll
 * bar. A tap either opens a contact detail screen or, when launched with the FromSms extra,
 * returns the chosen name and number to the caller. onCreate reads that flag, registers a local
 * broadcast receiver, builds the views and loads the application's cached contact list once.
 * initData then derives a pinyin-based sort key for each contact and builds the letter-to-position
 * index for the bar. The receiver rebuilds the adapter when a contact query finishes or a contact
 * is deleted. It also finishes a deferred detail launch once a call-log query completes, sharing
 * mIntent and mWaitingDialog with the click handler.
 */
package com.dorsarix.smartdail.view.contactsActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.view.contactsFragment.PersonInfoActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactsListViewActivity extends BaseActivity {

	private TextView mTitleTV;
	private Intent mIntent;
	private TextView mFastscrollerQABTV;
	private Activity mActivity;
	private ListView mContactsLV;
	private List<ContactBean> mContactsList;
	/**
	 * Starts at -1 so the first onScroll call always sets the header text, since no real position
	 * equals it.
	 */
	private int lastFirstVisibleItem = -1;
	private CNListAdapter mContactsAdapter;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Created when the field is declared; registerReceiver makes a new one only if this is null.
	 */
	private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
	private RelativeLayout mFastscrollerRL;
	/**
	 * Maps each sort-key letter to a list position; the alphabet bar uses it to jump the list.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	private QuickAlphabeticBar mAlphaBar;
	private ImageView mBackIV;
	private ImageView mSearchIV;
	private ImageView mAddIV;
	private TextView mContactCharTV;
	private TextView mContactsNodataTV;
	/**
	 * Set by processPosition on an item click and restored, then reset to 0, by setPosition in
	 * onResume.
	 */
	private int mLastPosition;
	private int mScrollTop;
	/**
	 * Also gates the broadcast receiver, which ignores every action until this is true.
	 */
	private boolean mHasLoadedOnce = false;
	private AliDialog mWaitingDialog;
	private boolean isFromSms;// 是否是选择联系人

	/**
	 * Reads isFromSms, so it must run after onCreate has read the launch extra.
	 */
	private void initTitleView() {
		findViewById(R.id.title_rl).setBackgroundResource(CommonUtils.getBGColor());
		mTitleTV = (TextView) findViewById(R.id.title_tv);
		mTitleTV.setText("全部联系人");
		mContactsNodataTV = (TextView) findViewById(R.id.contactsNodataTV);
		mContactsNodataTV.setOnClickListener(new RefushContactClick());

		mBackIV = (ImageView) findViewById(R.id.back_iv);
		mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleTV.setTextColor(getResources().getColor(R.color.white));
		mSearchIV = (ImageView) findViewById(R.id.search_iv);
		mSearchIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mSearchIV.setImageResource(R.drawable.icon_search_white);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchIV.getLayoutParams();
		// Lets RelativeLayout use the parent as the anchor when the search icon's anchor sibling
		// cannot be found.
		params.alignWithParent = true;
		mSearchIV.setLayoutParams(params);

		mBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mSearchIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("mCurrentList", 0);
				intent.setClass(mActivity, SearchContactActivity.class);
				startActivity(intent);
				// The zoom transition is applied only on API level 5 and above.
				if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
					overridePendingTransition(R.anim.zoomin, 0);
				}
			}
		});
		// INVISIBLE keeps the icon's space in the title bar, so the other title views do not shift
		// in picker mode.
		if (isFromSms) {
			mSearchIV.setVisibility(View.INVISIBLE);
		} else {
			mSearchIV.setVisibility(View.VISIBLE);
		}

		mAddIV = (ImageView) findViewById(R.id.add_iv);
		mAddIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommunicationUtils.addContact(mActivity, "");
			}
		});
	}

	/**
	 * The adapter starts on an empty list. onCreate later swaps mContactsList for the cached list,
	 * and the adapter sees it only when refushContactList calls setContactBean.
	 */
	private void initListView() {
		mContactCharTV = (TextView) findViewById(R.id.tv_contact_char);
		mContactCharTV.setVisibility(View.INVISIBLE);
		mContactsLV = (ListView) findViewById(R.id.scrollable);
		mContactsLV.setDividerHeight(0);
		mContactsList = new ArrayList<ContactBean>();
		mContactsAdapter = new CNListAdapter(this, mContactsList);
		mContactsLV.setAdapter(mContactsAdapter);
		if (DailApplication.isLoadingContact) {
			mContactsNodataTV.setText(R.string.contant_searching);
		}
		// The no-data text view is shown whenever the adapter reports zero rows.
		mContactsLV.setEmptyView(mContactsNodataTV);
		mContactsLV.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				CNListAdapter cnadapter = (CNListAdapter) view.getAdapter();
				// Text and margin change only when the first visible row changes; the margin goes
				// back to 0 before the push-up check below.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactCharTV.getLayoutParams();
					params.topMargin = 0;
					mContactCharTV.setLayoutParams(params);
					mContactCharTV.setText(cnadapter.getItemName(firstVisibleItem).toUpperCase(Locale.getDefault()));
				}

				// Bounds check so isHeader is never asked about a position past the last row.
				if ((firstVisibleItem + 1) < cnadapter.getCount()) {
					if (cnadapter.isHeader(firstVisibleItem + 1)) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = mContactCharTV.getHeight() + 3;
							int bottomMargin = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactCharTV.getLayoutParams();
							if (bottomMargin < titleHeight) {
								float pushedDistance = bottomMargin - titleHeight;
								params.topMargin = (int) pushedDistance;
								mContactCharTV.setLayoutParams(params);
							} else {
								if (params.topMargin != 0) {
									params.topMargin = 0;
									mContactCharTV.setLayoutParams(params);
								}
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;

			}
		});

		mContactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Makes the next onResume skip its adapter refresh when the user comes back from
				// the screen opened here.
				isClickContact = true;
				if (isFromSms) {
					// In picker mode the contact's first phone number is returned with RESULT_OK
					// and the activity closes.
					ContactBean contactBean = mContactsList.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("CONTACT_NAME", contactBean.getDisplayName());
					bundle.putString("CONTACT_NUMBER", ((PhoneInfos) contactBean.getPhoneInfos().get(0)).getPhoneNumber());
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					mIntent = new Intent(ContactsListViewActivity.this, PersonInfoActivity.class);
					if (mContactsList.size() > position) {
						ContactBean contactBean = mContactsList.get(position);
						mIntent.putExtra("CONTACT_ID", contactBean.getContactId());
						mIntent.putExtra("CONTACT_NAME", contactBean.getDisplayName());
						mIntent.putExtra("CONTACT_NUMBER", ((PhoneInfos) contactBean.getPhoneInfos().get(0)).getPhoneNumber());
						mIntent.putExtra("CONTACT_IS_STRANGER", false);
						mIntent.putExtra("type", 1);
						// Call logs cached under the display name open the detail screen at once.
						// Otherwise a waiting dialog is shown and a query starts; the receiver's
						// QUERY_SINGLE_CALL_LOG_FINISH branch later launches mIntent.
						ArrayList<CallLogBean> callLogList = DailApplication.singleCallLogMap.get(contactBean.getDisplayName());
						if (callLogList != null) {
							mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
							startActivity(mIntent);
						} else {
							mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
							QueryCallLogs.queryCallLogByContact(mActivity, contactBean);
						}
						// Saves the scroll position before leaving so onResume can return to the
						// same spot.
						processPosition();
					}
				}
			}
		});

	}

	/**
	 * Records the first visible row and its child's pixel offset. Example: row 12 scrolled 15 px
	 * off the top is saved as 12 and -15, restored with setSelectionFromTop(12, -15). An empty
	 * list leaves the old values.
	 */
	private void processPosition() {
		if (mContactsLV != null && mContactsLV.getCount() > 0) {
			mLastPosition = mContactsLV.getFirstVisiblePosition();
			View v = mContactsLV.getChildAt(0);
			mScrollTop = (v == null) ? 0 : v.getTop();
		}
	}

	/**
	 * Only binds the bar's views; initData attaches the list and the letter index.
	 */
	private void initAlphabet() {
		mFastscrollerQABTV = (TextView) findViewById(R.id.fastscrollerQABTV);
		mAlphaBar = (QuickAlphabeticBar) findViewById(R.id.fastscrollerQAB);

	}

	private void initSystemData() {
		mActivity = this;
		// Local broadcasts stay inside this process; the receiver listens for the query and delete
		// events sent here.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		registerReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the init methods because initTitleView and the click handler branch on it.
		isFromSms = getIntent().getBooleanExtra("FromSms", false);
		setContentView(R.layout.layout_activity_contacts);
		initSystemData();
		initTitleView();
		initListView();
		initAlphabet();
		// A new instance always starts with the flag false, so the first load runs on every
		// onCreate and enables the receiver.
		if (!mHasLoadedOnce) {
			mHasLoadedOnce = true;
			mContactsList = DailApplication.getContactBeanList();
			initData();
		}
		checkContactPermission();
	}

	/**
	 * Does nothing for a null or empty list; otherwise hands the list to the adapter and shows the
	 * header with the first row's letter.
	 */
	private void refushContactList() {
		if (mContactsList != null && mContactsList.size() > 0) {
			mContactsAdapter.setContactBean(mContactsList);
			mContactCharTV.setVisibility(View.VISIBLE);
			mContactCharTV.setText(mContactsAdapter.getItemName(0).toUpperCase(Locale.getDefault()));
			mContactsAdapter.notifyDataSetChanged();
		}
	}

	private boolean isClickContact = false;
	private Object lock = new Object();

	/**
	 * An empty or null list only changes the no-data message. A non-empty list gets sort keys, a
	 * refreshed adapter and a rebuilt alphabet index.
	 */
	private void initData() {
		if (mContactsList == null || mContactsList.size() == 0) {
			mContactsNodataTV.setText("系统暂无联系人哦\n或者没有读取联系人权限");
		} else if (mContactsList != null) {

			for (int i = 0; i < mContactsList.size(); i++) {
				try {
					// Sort key comes from FileUtils.getAlpha on the display name's pinyin; if
					// pinyin conversion throws, getAlpha receives null instead.
					mContactsList.get(i).setSortKey(FileUtils.getAlpha(ToPinYin.getPinYin(mContactsList.get(i).getDisplayName())));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					mContactsList.get(i).setSortKey(FileUtils.getAlpha(null));
				}
			}
			refushContactList();
			// The bar is given the first child of the window's content view.
			View v = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			mAlphaBar.init(v);
			mAlphaBar.setListView(mContactsLV);
			// The bar's height is known only after layout; the listener removes itself so setHight
			// runs once, with the measured height.
			mAlphaBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mAlphaBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					mAlphaBar.setHight(mAlphaBar.getHeight());
				}
			});
			mAlphaBar.setVisibility(View.VISIBLE);
			mAlphaIndexer = new HashMap<String, Integer>();
			// Keeps the position of the first contact carrying each sort key; later duplicates are
			// skipped.
			for (int i = 0; i < mContactsList.size(); i++) {
				String name = mContactsList.get(i).getSortKey();
				if (!mAlphaIndexer.containsKey(name)) {
					mAlphaIndexer.put(name, i);
				}
			}
			// Each letter with no contacts takes the index of the nearest earlier letter in
			// QuickAlphabeticBar.letters that has one, or 0 before any. Example: A at 0, none for
			// B, C at 5 gives B 0.
			int mHasDataIndex = 0;
			for (int i = 0; i < QuickAlphabeticBar.letters.length; i++) {
				if (mAlphaIndexer.get(QuickAlphabeticBar.letters[i]) == null) {
					mAlphaIndexer.put(QuickAlphabeticBar.letters[i], mHasDataIndex);
				} else {
					mHasDataIndex = mAlphaIndexer.get(QuickAlphabeticBar.letters[i]);
				}
			}
			mAlphaBar.setAlphaIndexer(mAlphaIndexer);
		}
	}

	private void setPosition() {
		// Restores the position when either value is nonzero. The values are cleared after one use.
		if (mLastPosition != 0 || mScrollTop != 0) {
			try {
				mContactsLV.setSelectionFromTop(mLastPosition, mScrollTop);
			} catch (Exception e) {
			}
			mLastPosition = 0;
			mScrollTop = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the refresh only on the resume right after an item click; the flag is cleared
		// below so later resumes refresh.
		if (!isClickContact) {
			mContactsAdapter.notifyDataSetChanged();
		}
		setPosition();
		isClickContact = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no broadcast reaches views of a destroyed
		// activity.
		unregisterReceiver();
		super.onDestroy();
	}

	private void registerReceiver() {
		if (mReceiver == null) {
			mReceiver = new CallLogQueryFinshReceiver();
		}
		// One filter covers all five actions; onReceive tells them apart by action string.
		IntentFilter intentFilter = new IntentFilter("QUERY_CONTACT_FINISH");
		intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
		intentFilter.addAction("DELETE_CONTACT");
		intentFilter.addAction("com.dorsarix.smartdail.query_virtual_info_finish");
		intentFilter.addAction("USER_TAG_CHANGE");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Handles every registered local broadcast on the main thread and mutates this activity's
	 * list, adapter and views directly.
	 */
	public class CallLogQueryFinshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mHasLoadedOnce) {
				if (intent.getAction().equals("USER_TAG_CHANGE")) {
					mContactsAdapter.notifyDataSetChanged();
				} else if (intent.getAction().equals("QUERY_CONTACT_FINISH") || intent.getAction().equals("com.dorsarix.smartdail.query_virtual_info_finish")) {
					// A finished contact query replaces both list and adapter, then initData
					// recomputes sort keys and the alphabet index.
					AliDialog.dismiss(mActivity, mWaitingDialog);
					mContactsList = DailApplication.getContactBeanList();
					mContactsAdapter = new CNListAdapter(mActivity, mContactsList);
					if (mContactsList != null && mContactsList.size() == 0)
						mContactCharTV.setText("");
					mContactsLV.setAdapter(mContactsAdapter);
					initData();
				} else if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
					// Acts only while the waiting dialog from an item click is still showing, so a
					// finish with no pending click does nothing.
					if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
						mWaitingDialog.dismiss();
						// Looks up by number, then by name. If both miss, an empty list is stored
						// under the number so the detail screen still opens.
						ArrayList<CallLogBean> callLogList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NUMBER"));
						if (callLogList == null) {
							callLogList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));
						}
						if (callLogList == null) {
							callLogList = new ArrayList<CallLogBean>();
							DailApplication.singleCallLogMap.put(mIntent.getStringExtra("CONTACT_NUMBER"), callLogList);
						}
						mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
						mActivity.startActivity(mIntent);
					}
				} else if (intent.getAction().equals("DELETE_CONTACT")) {
					// -1 stands for a missing id. Only the first contact with a matching id is
					// removed, then the shared cache and the adapter are replaced.
					long id = intent.getExtras().getLong("CONTACT_ID", -1);
					if (id != -1 && mContactsList != null && mContactsList.size() > 0) {
						for (int i = 0; i < mContactsList.size(); i++) {
							ContactBean temp = mContactsList.get(i);
							if (temp.getContactId() == id) {
								mContactsList.remove(i);
								break;
							}
						}
						if (mContactsList != null && mContactsList.size() == 0) {
							mContactCharTV.setText("");
							mContactsNodataTV.setText("系统暂无联系人哦");
						}
						DailApplication.setContactBeanList(mContactsList);
						mContactsAdapter = new CNListAdapter(mActivity, mContactsList);
						mContactsLV.setAdapter(mContactsAdapter);
					}
				}
			}
		}

	}

	/**
	 * Starts a new contact query; its completion arrives here as QUERY_CONTACT_FINISH.
	 */
	private void refushContact() {
		// 查询本地联系人
		QueryContacts.queryContacts(mActivity, true, true);
	}

	/**
	 * Attached to the no-data text so tapping it retries the contact query and shows the searching
	 * message.
	 */
	private class RefushContactClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			refushContact();
			mContactsNodataTV.setText(R.string.contant_searching);
		}

	}

	/**
	 * 检查通讯录读取权限
	 */
	private void checkContactPermission() {
		// Runs off the main thread. A stored positive result skips the check. Only a result of 0
		// is treated as allowed and saved; any other value posts a UI update with a tap-to-retry
		// prompt.
		DailApplication.executorService.submit(new Runnable() {
			@Override
			public void run() {
				if (!PreferenceHelper.getContactPermissionRet()) {
					int ret = SecurityPermissionUtils.isReadContactOpAllowed(mActivity);
					if (ret == 0) {
						PreferenceHelper.setContactPermissionRet(true);
					} else {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mContactsNodataTV.setText(R.string.contant_searched);
								mContactsNodataTV.setOnClickListener(new RefushContactClick());
							}
						});
					}
				}
			}
		});
	}

}
