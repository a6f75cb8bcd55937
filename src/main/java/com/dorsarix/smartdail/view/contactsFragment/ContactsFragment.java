/*
 * Shows the device's contacts in a list that switches between all contacts and a secret subset:
 * those whose contact id VirtualGroupUtils reports as a virtual member. The list has an alphabet
 * side bar and a floating group header. onCreateView returns a holder layout with a ViewStub and
 * registers a local broadcast receiver. setUserVisibleHint later inflates the stub, calls
 * initView, and calls initData if the application-wide contact list is non-empty; initData sets
 * sort keys, builds both adapters through refushContactList, builds the letter index and attaches
 * the list. The receiver reloads data after contact queries, opens the detail screen after a
 * per-contact call log query, and removes deleted contacts, but only once mHasLoadedOnce is set.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.setting.HybridActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.QuickAlphabeticBar;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 
 * @ClassName: ContactsFragment 
 * @Description: 联系人Fragment，继承于EasyTraceFragmentV4
 */
public class ContactsFragment extends EasyTraceFragmentV4 implements View.OnClickListener {
	
	/**
	 * Set from getActivity() in onCreateView and used as the Context by every handler and dialog
	 * in this class.
	 */
	private Activity mActivity = null;
	
	private TextView mFastscrollerQABTV;
	private RelativeLayout mFastscrollerRL;
	
	private TextView mContactsTitleTV; // 联系人列表的悬浮分组标题
	private TextView mContactsNodataTV; 
	
	private ListView mContactsLV;
	/**
	 * Taken from DailApplication.getContactBeanList(); the DELETE_CONTACT branch writes it back
	 * with setContactBeanList after removing an entry.
	 */
	private List<ContactBean> mContactsList;
	/**
	 * Rebuilt from scratch by refushContactList as the subset of mContactsList whose contact ids
	 * VirtualGroupUtils reports as virtual members.
	 */
	private List<ContactBean> mSecretContactsList;
	private TextView mContactsearchTV;
	
	private ImageView mTitleMenuIV;
	private RelativeLayout mTitleRL;
	
	/**
	 * Holds a row position, not pixels: the first visible position saved when scrolling stops,
	 * which onResume restores.
	 */
	private int scrolledY; // 判断滚动的位置
	private LocalBroadcastManager mLocalBroadcastManager;
	
	private static DorsaRixLog logger = DorsaRixLog.getLogger(ContactsFragment.class.getSimpleName());
	
	/**
	 * Created with the fragment; registerReceiver creates a new one only if this has become null.
	 */
	private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
	/**
	 * Kept as a field because the QUERY_SINGLE_CALL_LOG_FINISH branch of the receiver reads its
	 * extras and starts it once the call logs arrive.
	 */
	private Intent mIntent;
	private ContactsListAdapter mContactsListAdapter;
	/**
	 * Starts at -1, so no real position matches it and the first onScroll call always sets the
	 * header text.
	 */
	private int mLastFirstVisibleItem = -1;
	/**
	 * Its showing state is what lets the receiver tell that a tap is waiting for a call log query.
	 */
	private AliDialog mWaitingDialog;
	private QuickAlphabeticBar mAlphaBar;
	/**
	 * Maps each sort key, and each side bar letter, to the list position the side bar jumps to.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	
	private TextView mSwitchAllBtn;
	private TextView mSwitchSecretBtn;
	private LinearLayout mSwitchBtnLL;
	
	private ContactsListAdapter mSecretContactsListAdapter;
	/**
	 * Decides which adapter setupContactsListView attaches and which list the search dialog
	 * filters; only the two switch buttons' click cases set it.
	 */
	private int mCurrentList = 0; // 0，全部联系人；1，隐私联系人
	private ContactsListAdapter mContactsDialogListAdapter;

	/**
	 * Set to true just before the stub is inflated; the receiver, onResume and onDestroy do
	 * nothing of their own until it is true.
	 */
	private boolean mHasLoadedOnce = false; 
	
	private ViewStub mViewStub;
	
	private LayoutInflater mLayoutInflater;
	private ViewGroup mViewGroup;
	private Bundle mBundle;
	
	/**
	 * Created once and reused when the view is recreated, so the inflated content and the views
	 * found in initView survive.
	 */
	private View mLayout;
	
	/** 
	 * @Title: initData 
	 * @Description: 对联系人数据进行转换处理、对AlphaBar进行操作等，最后赋值给ListAdapter
	 */
	private void initData() {
		
		// A null list does nothing. The receiver calls this with whatever the application returns,
		// so an empty list gets through and leaves an empty index.
		if(mContactsList != null) {
			for (int i = 0; i < mContactsList.size(); i++) {
				try {
					// The sort key is FileUtils.getAlpha applied to the display name's pinyin; if
					// the pinyin conversion throws, getAlpha(null) supplies the key instead.
					String pinyin = ToPinYin.getPinYin(mContactsList.get(i).getDisplayName());
					
					mContactsList.get(i).setSortKey(FileUtils.getAlpha(pinyin));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					mContactsList.get(i).setSortKey(FileUtils.getAlpha(null));
				}
			}
			
			// Must run before setupContactsListView: its switch click sets mCurrentList, which
			// decides the adapter attached below.
			refushContactList();
			
			mAlphaBar.init(mLayout);
			mAlphaBar.setListView(mContactsLV);
			
			ViewTreeObserver treeObserver = mAlphaBar.getViewTreeObserver();
			// The bar's height is only known after a layout pass. The listener removes itself, so
			// it passes the measured height once for each initData call.
			treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mAlphaBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					mAlphaBar.setHight(mAlphaBar.getHeight());
				}
			});
			
			mAlphaBar.setVisibility(View.VISIBLE);

			// Rebuilt on each call. Only the first position of each sort key is kept: keys A, A, C
			// at positions 0, 1, 2 give A→0 and C→2.
			mAlphaIndexer = new HashMap<String, Integer>();
			
			for (int i = 0; i < mContactsList.size(); i++) {
				String sortKey = mContactsList.get(i).getSortKey();
				if (!mAlphaIndexer.containsKey(sortKey)) {
				    mAlphaIndexer.put(sortKey, i);
				}
			}
			// 没有联系人的字母指向前一个已有字母的位置
			int pos = 0;
			for (int i = 0; i < QuickAlphabeticBar.letters.length; i++) {
				if (mAlphaIndexer.get(QuickAlphabeticBar.letters[i]) == null) {
					mAlphaIndexer.put(QuickAlphabeticBar.letters[i], pos);
				} else {
					pos = mAlphaIndexer.get(QuickAlphabeticBar.letters[i]);
				}
			}

			mAlphaBar.setAlphaIndexer(mAlphaIndexer);
			setupContactsListView();
		} 
	}
	
	/** 
	 * @Title: initView
	 * @Description: 初始化View
	 */
	private void initView() {

		mTitleRL = (RelativeLayout) mLayout.findViewById(R.id.titleRL);
		
		mFastscrollerQABTV = (TextView) mLayout.findViewById(R.id.fastscrollerQABTV);
		mAlphaBar = (QuickAlphabeticBar) mLayout.findViewById(R.id.fastscrollerQAB);
		
		mContactsTitleTV = (TextView) mLayout.findViewById(R.id.contactstitleTV);
		
		mSwitchBtnLL = (LinearLayout) mLayout.findViewById(R.id.switchBtnLL);
		mSwitchBtnLL.setVisibility(View.VISIBLE);
		
		mSwitchAllBtn = (TextView) mLayout.findViewById(R.id.switchAllBtn);
		mSwitchAllBtn.setOnClickListener(this);
		mSwitchSecretBtn = (TextView) mLayout.findViewById(R.id.switchSecretBtn);
		mSwitchSecretBtn.setOnClickListener(this);
		
		mTitleMenuIV = (ImageView) mLayout.findViewById(R.id.titleMenuIV);
		mTitleMenuIV.setImageResource(R.drawable.icon_top_add);
		mTitleMenuIV.setPadding(DensityUtil.dip2px(mActivity, 9), DensityUtil.dip2px(mActivity, 9), DensityUtil.dip2px(mActivity, 9), DensityUtil.dip2px(mActivity, 9));
		mTitleMenuIV.setVisibility(View.VISIBLE);
		
		mTitleMenuIV.setOnClickListener(new AddContactClick());
		
		mContactsLV = (ListView) mLayout.findViewById(R.id.contactsLV);
		
		mContactsNodataTV = (TextView) mLayout.findViewById(R.id.contactsNodataTV);
		if (DailApplication.isLoadingContact) {
			mContactsNodataTV.setText(R.string.contant_searching);
		}
		// The empty view is shown whenever the attached adapter has no rows, so its text also
		// reports the search state.
		mContactsLV.setEmptyView(mContactsNodataTV); 
		// Tapping the empty text starts a new contact query; the switch buttons later replace or
		// clear this listener.
		mContactsNodataTV.setOnClickListener(new RefushContactClick());
		
		mContactsearchTV = (TextView) mLayout.findViewById(R.id.contactsearchTV);
		mContactsearchTV.setOnClickListener(this);
		
		mFastscrollerRL = (RelativeLayout) mLayout.findViewById(R.id.fastscrollerRL);
		
		mContactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				
				TBS.Page.ctrlClicked(CT.ListItem, "ContactsDetail"); 
				
				mIntent = new Intent(getActivity(), PersonInfoActivity.class);
				
				// Reads from the adapter currently attached, so the position matches whichever tab
				// is showing.
				final ContactBean bean = (ContactBean) mContactsLV.getAdapter().getItem(position);
				
				mIntent.putExtra("CONTACT_ID", bean.getContactId());
				mIntent.putExtra("CONTACT_NAME", bean.getDisplayName());
				// The number comes from the first entry of getPhoneInfos().
				mIntent.putExtra("CONTACT_NUMBER", ((PhoneInfos) bean.getPhoneInfos().get(0)).getPhoneNumber());
				mIntent.putExtra("CONTACT_IS_STRANGER", false);
				
				// Call logs are cached in singleCallLogMap under the display name. On a hit the
				// detail screen opens at once; otherwise a waiting dialog shows and the receiver
				// finishes the launch from mIntent when QUERY_SINGLE_CALL_LOG_FINISH arrives.
				ArrayList<CallLogBean> temp = DailApplication.singleCallLogMap.get(bean.getDisplayName());
				if(temp != null){
					mIntent.putExtra("CONTACT_CALL_LOGS", temp);
					mActivity.startActivity(mIntent);
				} else {
					mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
					QueryCallLogs.queryCallLogByContact(mActivity, bean);
				}
			}
		});
	}
	
	/**
	 * Starts a fresh contact query and shows the searching text until the receiver reloads the
	 * list.
	 */
	private class RefushContactClick implements View.OnClickListener {

		public RefushContactClick() {
		}

		@Override
		public void onClick(View v) {
			refushContact();
			mContactsNodataTV.setText(R.string.contant_searching);
		}
	}
	
	/** 
	 * @ClassName: AddContactClick 
	 * @Description: 增加联系人的点击按钮的监听器
	 */
	private class AddContactClick implements View.OnClickListener {

		public AddContactClick() {
		}

		@Override
		public void onClick(View v) {
			TBS.Page.ctrlClicked(CT.Button, "AddContacts"); 
			// Records the click with the statistics library, then starts adding a contact with an
			// empty string as the argument.
			CommunicationUtils.addContact(mActivity, "");
		}
	}
	
	/** 
	 * @ClassName: howToSetUpSecretContact 
	 * @Description: 隐私联系人的点击如何设置的监听
	 */
	private class howToSetUpSecretContact implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			// Opens HybridActivity with a web address in its INTENT_EXTRA_URL extra.
			Intent intent = new Intent();
			intent.setClass(mActivity, HybridActivity.class);
			intent.putExtra("INTENT_EXTRA_URL", "http://www.baidu.com");
			mActivity.startActivity(intent);
		}
	}

	/** 
	 * @Title: refushContact 
	 * @Description: 重新查询通讯录中的联系人
	 */
	private void refushContact() {
		
		// When QUERY_CONTACT_FINISH arrives, the receiver reloads the list through initData.
		QueryContacts.queryContacts(mActivity, true, true);
	}
	
	/** 
	 * @Title: refushContactList 
	 * @Description: 刷新联系人列表，拆分成全部联系人列表和隐私联系人列表 
	 */
	private void refushContactList() {
		
		// A null or empty list changes nothing, so the adapters, the tab and mCurrentList stay as
		// they were.
		if(mContactsList != null && mContactsList.size() > 0) {

			mContactsListAdapter = new ContactsListAdapter(mContactsList, false, true);
			mContactsListAdapter.assignment(mContactsList);
			
			mContactsListAdapter.notifyDataSetChanged();
			
			// Keeps the order of mContactsList and passes each contact id to VirtualGroupUtils as
			// a string.
			mSecretContactsList = new ArrayList<ContactBean>();
			for(int i=0; i<mContactsList.size(); i++){
				if(VirtualGroupUtils.isVirtualMember(String.valueOf(mContactsList.get(i).getContactId()))){
					mSecretContactsList.add(mContactsList.get(i));
				}
			}
			
			mSecretContactsListAdapter = new ContactsListAdapter(mSecretContactsList, false, true);
			mSecretContactsListAdapter.assignment(mSecretContactsList);
			
			mSecretContactsListAdapter.notifyDataSetChanged();
			
			// performClick runs onClick synchronously. That sets mCurrentList, the header
			// visibility and the empty text, and attaches a new adapter, replacing the adapter
			// built just above for that tab.
			if(mSecretContactsList.size() == 0){ // 如果隐私联系人列表中成员数量是0 默认显示全部联系人
				mSwitchAllBtn.performClick();
			} else {
				mSwitchSecretBtn.performClick();
			}
		}
	}
	
	@Override
    public void onResume() {
		
		// refushContactList switches to the secret tab whenever it has members. The saved tab
		// restores the all-contacts view: with tab 0 and two secret contacts, the refresh moves to
		// 1, then the click moves back to 0.
		if(mHasLoadedOnce){
			int currentList = mCurrentList;
			refushContactList();
			if(currentList == 0 && mCurrentList != 0){
				mSwitchAllBtn.performClick();
			}
			// Returns the list to the first visible row saved when scrolling last stopped.
			mContactsLV.setSelection(scrolledY);
		}
    	super.onResume();
    }

	/** 
	 * @Title: setupContactsListView 
	 * @Description: 设置联系人列表视图，主要设置ListAdapter和对ListView的滚动事件进行监听
	 */
	private void setupContactsListView() {
		// Any value other than 0 or 1 leaves the current adapter in place.
		if(mCurrentList == 0){
			mContactsLV.setAdapter(mContactsListAdapter);
		} else if (mCurrentList == 1){
			mContactsLV.setAdapter(mSecretContactsListAdapter);
		}
		mContactsLV.setTextFilterEnabled(true);
		mContactsLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// The header text is read from mContactsList at firstVisibleItem; an empty list
				// hides the header instead.
				if(null != mContactsList && mContactsList.size() != 0) {
					
					String text = mContactsList.get(firstVisibleItem).getSortKey(); // 悬浮视图
					
					// Stays "#" when the list has a single entry, so no next row is read.
					String nextText = "#";
					if (mContactsList.size() > 1) { // 非空数组
					    // The next row's sort key; a difference from the current key marks the end
					    // of a group.
					    nextText = firstVisibleItem + 1 >= 0 ? mContactsList.get(firstVisibleItem + 1).getSortKey() : " ";
					}
					
					// Resets the header to its resting margin and the current group's key each
					// time the first visible row changes, and always at row 0.
					if (firstVisibleItem != mLastFirstVisibleItem || firstVisibleItem == 0) {
						
					    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactsTitleTV.getLayoutParams();
					    params.topMargin = 0;
					    mContactsTitleTV.setLayoutParams(params);
					    mContactsTitleTV.setText(text); 
					}
					
					// At a group boundary the header is pushed up by the top row's bottom edge.
					// With titleHeight 40 and bottom 25, topMargin becomes -15; once bottom
					// reaches 40, the margin returns to 0.
					if (!(nextText.equals(text))) { // 悬浮视图的滚动
					    
						final View childView = view.getChildAt(0);
					    if (childView != null) {
					        int titleHeight = mContactsTitleTV.getHeight();
					        int bottom = childView.getBottom();
					        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactsTitleTV
					                        .getLayoutParams();
					        if (bottom < titleHeight) {
					            float pushedDistance = bottom - titleHeight;
					            params.topMargin = (int) pushedDistance;
					            mContactsTitleTV.setLayoutParams(params);
					        } else {
					            if (params.topMargin != 0) {
					                params.topMargin = 0;
					                mContactsTitleTV.setLayoutParams(params);
					            }
					        }
					    }
					}
					
					// Remembered so later scroll events within the same row skip the reset above.
					mLastFirstVisibleItem = firstVisibleItem;
				
				} else {
					mContactsTitleTV.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A state of 0 is SCROLL_STATE_IDLE, so the position is saved only when scrolling
				// comes to rest.
				if(scrollState == 0) { // 滚动停止时
					scrolledY = view.getFirstVisiblePosition(); // 获取联系人列表中滚动的位置
				}
			}
		});
		
	}

	/** 
	 * @Title: registerReceiver 
	 * @Description: 注册广播接收
	 */
	private void registerReceiver(){
		if(mReceiver == null){
			mReceiver = new CallLogQueryFinshReceiver();
		}
		// Listens for four actions on LocalBroadcastManager, so only broadcasts sent inside this
		// app's process arrive.
		IntentFilter filter = new IntentFilter("QUERY_CONTACT_FINISH");
		filter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
		filter.addAction("DELETE_CONTACT");
		filter.addAction("com.dorsarix.smartdail.query_virtual_info_finish");
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}
	
	/** 
	 * @Title: unregisterReceiver 
	 * @Description: 取消注册广播
	 */
	private void unregisterReceiver(){
		if(mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}
	
	public class CallLogQueryFinshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts before the first load are ignored, because initView has not yet found the
			// views these branches use.
			if(mHasLoadedOnce){
				if(intent.getAction().equals("QUERY_CONTACT_FINISH") || intent
						.getAction().equals("com.dorsarix.smartdail.query_virtual_info_finish")){
					// Both the contact-finished and virtual-info-finished actions close the
					// waiting dialog, reload the application's list and rebuild everything through
					// initData.
					AliDialog.dismiss(mActivity, mWaitingDialog);
					mContactsList = DailApplication.getContactBeanList();
					initData();
					
					// On the all-contacts tab, the empty text changes from searching to the
					// no-results string.
					if(mCurrentList==0){
						mContactsNodataTV.setText(R.string.contant_search_null);
					}
					
				} else if(intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
					// Acts only while the waiting dialog from a tap is showing; otherwise the
					// broadcast is ignored.
					if(mWaitingDialog != null && mWaitingDialog.isShowing()) {
						
						mWaitingDialog.dismiss();
						
						// Looks up by number, then by name. If both miss, an empty list is stored
						// under the number and passed on, so the detail screen still opens.
						ArrayList<CallLogBean> temp = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NUMBER"));
						if(temp == null){
							temp = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));
						}
						if(temp == null){
							temp = new ArrayList<CallLogBean>();
							DailApplication.singleCallLogMap.put(mIntent.getStringExtra("CONTACT_NUMBER"), temp);
						}
						
						mIntent.putExtra("CONTACT_CALL_LOGS", temp);
						mActivity.startActivity(mIntent);
					}
				} else if(intent.getAction().equals("DELETE_CONTACT")){
					Bundle bundle = intent.getExtras();
					
					// A missing CONTACT_ID reads as -1, and the whole removal is then skipped.
					long contactId = bundle.getLong("CONTACT_ID", -1);
					
					if(contactId != -1){
						if(mContactsList != null && mContactsListAdapter != null){
							// Removes only the first match; the break stops the loop right after
							// removal, so it never reads a shifted index.
							for(int i=0; i<mContactsList.size(); i++){
								if(mContactsList.get(i).getContactId() == contactId){
									mContactsList.remove(i);
									break;
								}
							}
							DailApplication.setContactBeanList(mContactsList);
							mContactsListAdapter.notifyDataSetChanged();
						}
						
						// Repeats the removal on the secret list so both tabs stay consistent.
						if(mSecretContactsList != null && mSecretContactsListAdapter != null){
							for(int i=0; i<mSecretContactsList.size(); i++){
								if(mSecretContactsList.get(i).getContactId() == contactId){
									mSecretContactsList.remove(i);
									break;
								}
							}
							mSecretContactsListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.contactsearchTV:
			
			TBS.Page.ctrlClicked(CT.Button, "SearchContacts");
			
			// The title bar stays hidden while the search dialog is open; the dismiss listener
			// restores it on every way out.
			mTitleRL.setVisibility(View.GONE);
			
			final Dialog dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
			// Shows the soft keyboard as soon as the dialog window appears.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.setContentView(R.layout.dialog_search);
			dialog.setCanceledOnTouchOutside(false);
			
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					
					mTitleRL.setVisibility(View.VISIBLE);
					
				}
			});
			
			View contactsdialogbackgVie = dialog.findViewById(R.id.contactsDialogBG);
			TextView searchcanceltextView  = (TextView)dialog.findViewById(R.id.searchCancelTV);
			final EditText searchEdt = (EditText)dialog.findViewById(R.id.contactDialogSearchET);
			final ListView mContactsDialogLV = (ListView) dialog.findViewById(R.id.contactsDialogLV);
			
			// Touching the background hides the keyboard and closes the dialog; returning false
			// leaves the touch unconsumed.
			contactsdialogbackgVie.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
					dialog.dismiss();
					return false;
				}
			});
			
			searchcanceltextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
					dialog.dismiss();
					
				}
			});
			
			searchEdt.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					// Each non-empty change rebuilds the dialog adapter over the current tab's
					// list, so the search scope follows mCurrentList. Nothing is rebuilt if the
					// application's list is null or empty.
					if(DailApplication.getContactBeanList() !=null && DailApplication.getContactBeanList().size() > 0 && !"".equals(s.toString())){
						
						switch (mCurrentList) {
						case 0:
							mContactsDialogListAdapter = new ContactsListAdapter(mContactsList, true, false);
							mContactsDialogListAdapter.assignment(mContactsList);
							break;
						case 1:
							mContactsDialogListAdapter = new ContactsListAdapter(mSecretContactsList, true, false);
							mContactsDialogListAdapter.assignment(mSecretContactsList);
							break;
						default:
							break;
						}
						
					}
					
					// Once built, the adapter is reused for later changes. Empty text filters on a
					// single space and hides the results: typing "a" filters on "a", and deleting
					// it filters on " " and hides the list.
					if(mContactsDialogListAdapter != null){
						if(TextUtils.isEmpty(s)){
							mContactsDialogListAdapter.getFilter().filter(" ");
						}else{
							mContactsDialogListAdapter.getFilter().filter(s);
						}
						mContactsDialogListAdapter.setShowSortKey(false);
						mContactsDialogLV.setAdapter(mContactsDialogListAdapter);
					}

					if( !TextUtils.isEmpty(s)){
						mContactsDialogLV.setVisibility(View.VISIBLE);
					}else{
						mContactsDialogLV.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});

			mContactsDialogLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
						TBS.Page.ctrlClicked(CT.ListItem, "SearchContactsDetail"); 
					
						// The dialog is dismissed before launching, which also restores the title
						// bar; the launch then follows the same cache-or-query path as the main
						// list.
						dialog.dismiss();
						mIntent = new Intent(getActivity(), PersonInfoActivity.class);
						
						final ContactBean bean = (ContactBean) mContactsDialogLV.getAdapter().getItem(position);
						
						mIntent.putExtra("CONTACT_ID", bean.getContactId());
						mIntent.putExtra("CONTACT_NAME", bean.getDisplayName());
						mIntent.putExtra("CONTACT_NUMBER", ((PhoneInfos) bean.getPhoneInfos().get(0)).getPhoneNumber());
						mIntent.putExtra("CONTACT_IS_STRANGER", false);
						
						ArrayList<CallLogBean> temp = DailApplication.singleCallLogMap.get(bean.getDisplayName());
						if(temp != null){
							mIntent.putExtra("CONTACT_CALL_LOGS", temp);
							mActivity.startActivity(mIntent);
						} else {
							mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
							QueryCallLogs.queryCallLogByContact(mActivity, bean);
						}
				}
			});
			
			dialog.show();
			
			break;
			
			
		case R.id.switchAllBtn:
			
			TBS.Page.ctrlClicked(CT.Button, "AllContacts"); 
			changeSwitchAllBtnBG();
			
			// A new adapter is always built here, replacing any adapter built for this tab
			// earlier.
			mContactsListAdapter = new ContactsListAdapter(mContactsList, false, true);
			// Having no braces, this check applies only to the header visibility; the lines after
			// it always run.
			if(mContactsList != null && mContactsList.size() > 0)
			mContactsTitleTV.setVisibility(View.VISIBLE);
			mContactsLV.setAdapter(mContactsListAdapter);
			mContactsNodataTV.setText(mActivity.getString(R.string.contant_search_null));

			mContactsNodataTV.setEnabled(true);
			// Restores tap-to-refresh on the empty text, which the secret tab removes.
			mContactsNodataTV.setOnClickListener(new RefushContactClick());
			
			mCurrentList = 0;
			
			break;
		case R.id.switchSecretBtn:
			
			TBS.Page.ctrlClicked(CT.Button, "SecretContacts"); 
			changeSwitchSecretBtnBG();
			// The floating header is always hidden on the secret tab.
			mContactsTitleTV.setVisibility(View.GONE);
			
			mSecretContactsListAdapter = new ContactsListAdapter(mSecretContactsList, false, true);
			mContactsLV.setAdapter(mSecretContactsListAdapter);
			// If contacts were loaded, an empty secret list shows the blue contant_set hint. If
			// none were loaded, contant_searched is shown disabled. Neither case keeps a click
			// listener.
			if(mContactsList != null && mContactsList.size() > 0) {
				mContactsNodataTV.setText(mActivity.getString(R.string.contant_set));
				mContactsNodataTV.setTextColor(mActivity.getResources().getColor(R.color.text_blue));
				mContactsNodataTV.setEnabled(true);
				mContactsNodataTV.setOnClickListener(null);
			}else{
				mContactsNodataTV.setText(mActivity.getString(R.string.contant_searched));
				mContactsNodataTV.setEnabled(false);
				mContactsNodataTV.setOnClickListener(null);
			}
			
			mCurrentList = 1;
			
			break;
			
		}
		
	}
	
	/** 
	 * @Title: changeSwitchAllBtnBG 
	 * @Description: 点击“全部联系人”时，改变相应的UI
	 */
	private void changeSwitchAllBtnBG() {
		mSwitchAllBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
		mSwitchSecretBtn.setTextColor(mActivity.getResources().getColor(R.color.text_grey18));
		
		mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left_pressed);
		mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right);
	}
	
	/** 
	 * @Title: changeSwitchSecretBtnBG 
	 * @Description: 点击“隐私联系人”时，改变相应的UI
	 */
	private void changeSwitchSecretBtnBG() {
		mSwitchAllBtn.setTextColor(mActivity.getResources().getColor(R.color.text_grey18));
		mSwitchSecretBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
		
		mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left);
		mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right_pressed);
		
	}

	@Override
	public void onDestroy() {
		if(mHasLoadedOnce){
			// The tab resets to all contacts. The receiver is unregistered in every case.
			mCurrentList = 0;
		}
		// Runs whether or not the first load happened, matching the registration done in every
		// onCreateView.
		unregisterReceiver();
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		logger.error("ContactsFragment onCreateView!");
		mLayoutInflater = inflater;
		mViewGroup = container;
		mBundle = savedInstanceState;
		
		mActivity = getActivity();
		// Registered on each view creation, before the layout is reused, so broadcasts reach the
		// receiver as soon as a view exists.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		registerReceiver();
		
		// The first call inflates the holder with a null root. Later calls reuse it and first
		// detach it from its old parent, since Android throws if a view with a parent is added
		// again.
		if(mLayout == null){
			mLayout = inflater.inflate(R.layout.layout_viewstub, null);
			mViewStub = (ViewStub) mLayout.findViewById(R.id.viewstub_test);
		} else {
			ViewGroup parent = (ViewGroup) mLayout.getParent();  
	        if(parent!=null) {
	            parent.removeView(mLayout);  
	        } 
		}

		// A visibility hint that came before the view existed found mViewStub null and loaded
		// nothing, so the load is triggered again here.
		if(getUserVisibleHint() && !mHasLoadedOnce){
			setUserVisibleHint(true);
		}

		return mLayout;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// An exception from the superclass is logged and ignored, so the lazy load below still
		// runs.
		try {
			super.setUserVisibleHint(isVisibleToUser);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		if(isVisibleToUser){
			// Loads only once and only after onCreateView has found the stub; setting the flag
			// first makes later hints skip this block.
			if (!mHasLoadedOnce && mViewStub != null) {
				// --------------------初始化数据----------------------
				mHasLoadedOnce = true;
				// The stub is inflated before initView, which finds its views inside mLayout.
				mViewStub.inflate();
				initView();
				
				mContactsList = DailApplication.getContactBeanList();
				
				// An empty list skips initData; the empty view shows until the receiver delivers
				// contacts.
				if(mContactsList != null && mContactsList.size() > 0) {
					initData();
				}
			}
		}
	}
}
