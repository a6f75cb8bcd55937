/*
 * Lets the user pick one contact phone number and returns it to the calling activity as the result
 * extras CONTACT_NAME and CONTACT_NUMBER. The rows come from the application's shared contact
 * list. initData turns that list into one row per number, gives each row a letter sort key, and
 * builds the letter-to-position index used by the alphabet bar. Two tabs switch the main list
 * between all rows and the rows whose contact id VirtualGroupUtils reports as a virtual member,
 * and mCurrentList remembers which tab is open. A full-screen search dialog filters the current
 * tab's rows, and a local broadcast receiver rebuilds the lists when a contact query finishes.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.QuickAlphabeticBar;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Acts as its own click listener for the cancel, search and two tab views. onClick is also called
 * directly with mSwitchSecretBtn to reapply the secret tab after the rows change.
 */
public class ContactPickUpActivity extends EasyTraceActivity implements View.OnClickListener {
	
    private ListView mContactsLV;
    private QuickAlphabeticBar mAlphaBar;
    private TextView mContactsearchTV;
    private TextView mContactsTitleTV;
    private TextView mSwitchAllBtn;
    private TextView mSwitchSecretBtn;
    private TextView mTitleCancelTV;
    private TextView mContactsNodataTV;
    private LinearLayout mSwitchBtnLL;
    private RelativeLayout mTitleRL;
    private RelativeLayout mFastscrollerRL;
    private Activity mActivity;
    /**
     * Starts as the application's shared list and is replaced in initData by a new list of split,
     * sort-keyed rows. Contacts with zero or one number are added as the same objects, so setting
     * their sort key also changes them in the shared list.
     */
    private List<ContactBean> mContactsList;
    /**
     * Rows whose contact id is a virtual-group member. Only onResume and the QUERY_CONTACT_FINISH
     * branch of the receiver fill it.
     */
    private List<ContactBean> mSecretContactsList;
    private ContactsListAdapter mContactsListAdapter;
    /**
     * Rebuilt on every non-empty keystroke in the search dialog, over the rows of whichever tab is
     * open at that moment.
     */
    private ContactsListAdapter mContactsDialogListAdapter;
    private ContactsListAdapter mSecretContactsListAdapter;
    /**
     * Maps each sort key to the position of its first row. initData also gives every bar letter an
     * entry, so a letter with no rows still resolves to a position.
     */
    private HashMap<String, Integer> mAlphaIndexer;
    private AliDialog mWaitingDialog;
    private Intent mIntent;
    /**
     * Starts at -1 so the first scroll callback always sets the floating title.
     */
    private int mLastFirstVisibleItem = -1;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created when the field is initialised, so the null check in registerReceiver only matters if
     * the field is cleared.
     */
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
    private int mCurrentList = 0; // 当前是哪个联系人列表  0:所有联系人  1:私密会话联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_contacts);
		mActivity = this;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        registerReceiver();
        initView();
    	mContactsList = DailApplication.getContactBeanList();
		if( mContactsList != null && mContactsList.size() > 0){
			initData();
		}
    }

    public void onResume() {
        // mSecretContactsList is filled here, only when the full-list adapter has rows, and again
        // when a contact query finishes. It is rebuilt from scratch on every resume, and the view
        // is reset to the list of the tab that mCurrentList names.
        if(mContactsListAdapter != null && mContactsListAdapter.getCount() > 0){
        	// 筛选会话联系人
        	mSecretContactsList = new ArrayList<ContactBean>();
        	for(int i=0; i<mContactsListAdapter.getCount(); i++){
        		if(VirtualGroupUtils.isVirtualMember(String.valueOf(mContactsListAdapter.getItem(i).getContactId()))){
        			mSecretContactsList.add(mContactsListAdapter.getItem(i));
        		}
        	}
        	// Calling onClick rebuilds the secret adapter from the fresh subset and restyles the
        	// tabs, so both tabs go through the same code.
        	if(mCurrentList == 1){
        		onClick(mSwitchSecretBtn);
        	}else{
        		mContactsLV.setAdapter(mContactsListAdapter);
        	}
        }
        super.onResume();
    }
    
	/**
	 * Looks up the views in the contacts layout, makes the tab switch row and the cancel button
	 * visible, and attaches the click handlers.
	 */
	private void initView() {
        mTitleRL = (RelativeLayout) findViewById(R.id.titleRL);
		mAlphaBar = (QuickAlphabeticBar) findViewById(R.id.fastscrollerQAB);
		mContactsTitleTV = (TextView) findViewById(R.id.contactstitleTV);
        mSwitchBtnLL = (LinearLayout) findViewById(R.id.switchBtnLL);
        mSwitchBtnLL.setVisibility(View.VISIBLE);
        mSwitchAllBtn = (TextView) findViewById(R.id.switchAllBtn);
        mSwitchAllBtn.setOnClickListener(this);
        mSwitchSecretBtn = (TextView) findViewById(R.id.switchSecretBtn);
        mSwitchSecretBtn.setOnClickListener(this);
        mTitleCancelTV = (TextView) findViewById(R.id.titleCancelTV);
        mTitleCancelTV.setVisibility(View.VISIBLE);
        mTitleCancelTV.setOnClickListener(this);
        mContactsLV = (ListView) findViewById(R.id.contactsLV);
        mContactsNodataTV = (TextView) findViewById(R.id.contactsNodataTV);
        // While the application is still loading contacts, the empty view shows the searching text
        // instead of its default text.
        if(DailApplication.isLoadingContact){
            mContactsNodataTV.setText(R.string.contant_searching);
        }
        // The empty view also works as a retry button: tapping it starts a new contact query.
        mContactsLV.setEmptyView(mContactsNodataTV);
        mContactsNodataTV.setOnClickListener(new RefushContactClick());
        mContactsearchTV = (TextView) findViewById(R.id.contactsearchTV);
        mFastscrollerRL = (RelativeLayout) findViewById(R.id.fastscrollerRL);
        mContactsearchTV.setOnClickListener(this);
        mContactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Rows come from the split in initData, so each holds at most one number and
				// get(0) is that row's number. A row without a number is ignored.
				ContactBean contactBean = (ContactBean)mContactsLV.getAdapter().getItem(arg2);
				if(contactBean.getPhoneInfos().isEmpty()){
					return;
				}
				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putString("CONTACT_NAME",contactBean.getDisplayName());
	            b.putString("CONTACT_NUMBER",contactBean.getPhoneInfos().get(0).getPhoneNumber());
				i.putExtras(b);
				// The caller reads the picked name and number from the result extras; finish
				// closes the picker right away.
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleCancelTV:
            finish();
            break;

        // Hides the title bar while the full-screen search dialog is open. The dismiss listener
        // shows it again however the dialog closes.
        case R.id.contactsearchTV: {
            mTitleRL.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.setContentView(R.layout.dialog_search);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTitleRL.setVisibility(View.VISIBLE);
                }
            });
            View contactsDialogBG = dialog.findViewById(R.id.contactsDialogBG);
            TextView searchCancelTV = (TextView) dialog.findViewById(R.id.searchCancelTV);
            final EditText mSearchEdt = (EditText) dialog.findViewById(R.id.contactDialogSearchET);
            final ListView mContactsDialogLV = (ListView) dialog.findViewById(R.id.contactsDialogLV);
            // Touching the dialog background hides the keyboard and closes the dialog. Returning
            // false leaves the touch unconsumed.
            contactsDialogBG.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            mSearchEdt.getWindowToken(), 0);
                    dialog.dismiss();
                    return false;
                }
            });
            searchCancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            mSearchEdt.getWindowToken(), 0);
                    dialog.dismiss();
                }
            });
            mSearchEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                	// For non-empty text, a new adapter is built over the rows of the tab that
                	// mCurrentList names. If the shared list is null or empty, no adapter is built
                	// and the one from an earlier keystroke, if any, is used.
                	if(DailApplication.getContactBeanList() != null && DailApplication.getContactBeanList().size() > 0) {
	                	if(!"".equals(s.toString())){
	                		switch (mCurrentList) {
							case 0:
			                	mContactsDialogListAdapter = new ContactsListAdapter(mContactsList,true,false);
			                	mContactsDialogListAdapter.assignment(mContactsList);
								break;
							case 1:
			                	mContactsDialogListAdapter = new ContactsListAdapter(mSecretContactsList,true,false);
			                	mContactsDialogListAdapter.assignment(mSecretContactsList);
								break;
							default:
								break;
							}
	                	}
                	}
                    // Clearing the text builds no new adapter, so the last one is filtered with a
                    // single space and the list is then hidden because the length is zero. For
                    // example, typing "a" and then deleting it leaves the adapter built for "a",
                    // filtered with " " and set to GONE.
                    if(mContactsDialogListAdapter != null){
                    	if(TextUtils.isEmpty(s)){
                    		mContactsDialogListAdapter.getFilter().filter(" ");
                    	}else{
                    		mContactsDialogListAdapter.getFilter().filter(s);
                    	}
                        // Search results are shown without the letter group headers.
                        mContactsDialogListAdapter.setShowSortKey(false);
                        mContactsDialogLV.setAdapter(mContactsDialogListAdapter);
                    }
                    if (s.length() > 0) {
                        mContactsDialogLV.setVisibility(View.VISIBLE);
                    } else {
                    	mContactsDialogLV.setVisibility(View.GONE);
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mContactsDialogLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Handles a tap the same way as the main list. The dialog is dismissed before
					// finish so its window closes along with the activity.
					ContactBean contactBean = (ContactBean)mContactsDialogLV.getAdapter().getItem(arg2);
					if(contactBean.getPhoneInfos().isEmpty()){
						return;
					}
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("CONTACT_NAME",contactBean.getDisplayName());
		            b.putString("CONTACT_NUMBER",contactBean.getPhoneInfos().get(0).getPhoneNumber());
					i.putExtras(b);
					setResult(RESULT_OK, i);
					dialog.dismiss();
		            finish();
				}
			});
            dialog.show();
            break;
        }
        // Builds a new adapter over all rows and shows the floating letter title again. It also
        // makes the empty view tappable again for a new query.
        case R.id.switchAllBtn:
        	mSwitchAllBtn.setTextColor(getResources().getColor(R.color.white));
        	mSwitchSecretBtn.setTextColor(getResources().getColor(R.color.text_grey18));
        	mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left_pressed);
        	mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right);
        	mContactsTitleTV.setVisibility(View.VISIBLE);
        	mContactsListAdapter = new ContactsListAdapter(mContactsList, true, false);
        	mContactsLV.setAdapter(mContactsListAdapter);
        	mContactsNodataTV.setText(getString(R.string.contant_search_null));
        	mContactsNodataTV.setEnabled(true);
            mContactsNodataTV.setOnClickListener(new RefushContactClick());
        	mCurrentList = 0;
        	break;
        // The secret tab hides the floating title and disables the empty view, so an empty subset
        // cannot start a new query. Its adapter is built from mSecretContactsList as it is at the
        // time of the click.
        case R.id.switchSecretBtn:
        	mSwitchAllBtn.setTextColor(getResources().getColor(R.color.text_grey18));
        	mSwitchSecretBtn.setTextColor(getResources().getColor(R.color.white));
        	mSwitchAllBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_left);
        	mSwitchSecretBtn.setBackgroundResource(R.drawable.corners_contact_bg_hollow_right_pressed);
        	mContactsTitleTV.setVisibility(View.GONE);
            mSecretContactsListAdapter = new ContactsListAdapter(mSecretContactsList, true, false);
            mContactsLV.setAdapter(mSecretContactsListAdapter);
        	mContactsNodataTV.setText(getString(R.string.contant_searched));
        	mContactsNodataTV.setEnabled(false);
            mContactsNodataTV.setOnClickListener(null);
        	mCurrentList = 1;
        	break;

        default:
            break;
        }
    }
	
    /**
     * Starts a new query and shows the searching text. The receiver reloads the rows when
     * QUERY_CONTACT_FINISH arrives.
     */
    private class RefushContactClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            refushContact();
            mContactsNodataTV.setText(R.string.contant_searching);
        }
    }
    
    /**
     * QueryContacts does the work elsewhere; this screen only learns that it finished through the
     * QUERY_CONTACT_FINISH broadcast.
     */
    private void refushContact() {
        QueryContacts.queryContacts(mActivity, true, true);
    }

    /**
     * Filters mContactsList, which holds split rows once initData has run, so a secret contact
     * with two numbers gives two rows. Returns an empty list when mContactsList is null.
     */
    private List<ContactBean> getSecretContacts() {
        List<ContactBean> list = new ArrayList<ContactBean>();
        if(mContactsList != null){
        	for(ContactBean contact : mContactsList){
        		if(VirtualGroupUtils.isVirtualMember(String.valueOf(contact.getContactId()))){
        			list.add(contact);
        		}
        	}
        }
        return list;
    }

	 /**
	  * Turns mContactsList into display rows, assigns sort keys, builds mAlphaIndexer and then
	  * attaches the adapter. It runs from onCreate and again on each QUERY_CONTACT_FINISH.
	  */
	 private void initData() {
		 	if(mContactsList != null){
		        List<ContactBean> temp = new ArrayList<ContactBean>();
		        if(mContactsList.size() != 0){
		        	for(ContactBean contact : mContactsList){
		        		List<PhoneInfos> phoneInfos = contact.getPhoneInfos();
		        		// A contact with N numbers becomes N rows. For example, a contact with two
		        		// numbers becomes two copies, each holding one PhoneInfos, so get(0) in
		        		// the click handlers picks that row's number.
		        		if(phoneInfos.size() > 1){
		        			// 多个号码的联系人拆分为每个号码一条
		        			for( int index = 0; index < phoneInfos.size(); index++){
		        				// The JSON round trip makes each split row a separate ContactBean,
		        				// so setting its phone list does not change the original contact
		        				// or the other copies.
		        				ContactBean c = JSON.parseObject(JSON.toJSONString(contact), ContactBean.class);
		        				ArrayList<PhoneInfos> newphoneInfos = new ArrayList<PhoneInfos>();
		        				newphoneInfos.add(phoneInfos.get(index));
		        				c.setPhoneInfos(newphoneInfos);
		        				temp.add(c);
		        			}
		        		}else{
		        			temp.add(contact);
		        		}
		        	}
		        }
		        mContactsList = temp;
		        for(int i=0;i<mContactsList.size();i++){
		        	try {
						// The sort key comes from FileUtils.getAlpha applied to the pinyin of the
						// display name. If the pinyin format is rejected, getAlpha(null) gives the
						// fallback key instead.
						mContactsList.get(i).setSortKey(FileUtils.getAlpha(ToPinYin.getPinYin(mContactsList.get(i).getDisplayName())));
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						mContactsList.get(i).setSortKey(FileUtils.getAlpha(null));
					}
		        }
		        mContactsListAdapter = new ContactsListAdapter(mContactsList, true, false);
		        mContactsListAdapter.assignment(mContactsList);
		        mAlphaBar.init(getWindow().getDecorView().findViewById(android.R.id.content));
		        mAlphaBar.setListView(mContactsLV);
		        // getHeight returns 0 before the first layout, so this one-shot listener removes
		        // itself after the first layout and passes on the measured height.
		        mAlphaBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		            public void onGlobalLayout() {
		                mAlphaBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		                mAlphaBar.setHight(mAlphaBar.getHeight());
		            }
		        });
		        mAlphaBar.setVisibility(View.VISIBLE);
		        // Keeps only the first position of each key, which assumes rows with the same key
		        // are next to each other. For example, keys A, A, B, D give A:0, B:2, D:3.
		        mAlphaIndexer = new HashMap<String, Integer>();
		        for (int i = 0; i < mContactsList.size(); i++) {
		            String sortKey = mContactsList.get(i).getSortKey();
		            if (!mAlphaIndexer.containsKey(sortKey)) {
		                mAlphaIndexer.put(sortKey, i);
		            }
		        }
		        // 没有联系人的字母指向前一个字母的位置
		        int last = 0;
		        // A letter with no rows takes the position of the nearest earlier letter that has
		        // rows, and letters before the first such letter get 0. With letters A, B, C, D
		        // and the positions above, C maps to 2.
		        for (int i = 0; i < QuickAlphabeticBar.letters.length; i++) {
		            if (mAlphaIndexer.get(QuickAlphabeticBar.letters[i]) == null) {
		                mAlphaIndexer.put(QuickAlphabeticBar.letters[i], last);
		            } else {
		                last = mAlphaIndexer.get(QuickAlphabeticBar.letters[i]);
		            }
		        }
		        mAlphaBar.setAlphaIndexer(mAlphaIndexer);
		        setupContactsListView();
		 	}
	    }
	 
	 /**
	  * The scroll listener keeps the floating title showing the sort key of the first visible row.
	  * It pushes the title upward as the next group begins.
	  */
	 private void setupContactsListView() {
	        mContactsLV.setAdapter(mContactsListAdapter);
	        mContactsLV.setTextFilterEnabled(true);
	        mContactsLV.setOnScrollListener(new AbsListView.OnScrollListener() {
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            	if(mContactsList == null || mContactsList.size() ==0){
	            		mContactsTitleTV.setVisibility(View.GONE);
	            		return;
	            	}
	            	// Keys are read from mContactsList by position, whichever adapter is currently
	            	// attached.
	            	String sortKey = mContactsList.get(firstVisibleItem).getSortKey();
	            	String nextsortKey = "A";
	                if (mContactsList.size() > 1) {
	                	nextsortKey = (firstVisibleItem+1) >= 0 ? mContactsList.get(firstVisibleItem+1).getSortKey() : " ";
	                }
	                
	                // The title text and margin are reset only when the first visible row changes,
	                // or at the top of the list.
	                if(firstVisibleItem != mLastFirstVisibleItem || firstVisibleItem == 0){
	                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactsTitleTV.getLayoutParams();
	                    params.topMargin = 0;
	                    mContactsTitleTV.setLayoutParams(params);
	                    mContactsTitleTV.setText(sortKey);
	                }
	                
	                // 下一个分组的标题把当前标题往上推
	                if (!nextsortKey.equals(sortKey)) {
	                    View firstView = view.getChildAt(0);
	                    if (firstView != null) {
	                        int titleHeight = mContactsTitleTV.getHeight();
	                        int bottom = firstView.getBottom();
	                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactsTitleTV.getLayoutParams();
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
	                // Remembered so that later callbacks for the same first row skip resetting the
	                // title.
	                mLastFirstVisibleItem = firstVisibleItem;
	            }
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	            }
	        });
	    }
	 
	 /**
	  * Registers for both actions through LocalBroadcastManager, so only broadcasts sent inside
	  * this app's process arrive here. onDestroy undoes this registration.
	  */
	 private void registerReceiver() {
	        if (mReceiver == null) {
	            mReceiver = new CallLogQueryFinshReceiver();
	        }
	        IntentFilter intentFilter = new IntentFilter("QUERY_CONTACT_FINISH");
	        intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
	        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	    }

	    private void unregisterReceiver() {
	        if (mReceiver != null) {
	            mLocalBroadcastManager.unregisterReceiver(mReceiver);
	        }
	    }

	    public class CallLogQueryFinshReceiver extends BroadcastReceiver {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // Reloads the shared list, rebuilds the rows and recomputes the secret subset from
	            // the new rows. initData always attaches the all-rows adapter, so the secret tab
	            // is reapplied afterwards when it is the current one.
	            if (intent.getAction().equals("QUERY_CONTACT_FINISH")) {
	            	AliDialog.dismiss(mActivity, mWaitingDialog);
	            	mContactsList = DailApplication.getContactBeanList();
	            	initData();
	                mContactsNodataTV.setText(R.string.contant_search_null);
	                mSecretContactsList = getSecretContacts();
	                if(mCurrentList == 1){
	                	onClick(mSwitchSecretBtn);
	                }
	            } else if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
	                // Acts only while the waiting dialog is showing. It looks up call logs by
	                // number and then by name. If neither lookup finds any, it stores an empty
	                // list under the number so later lookups find an entry, then starts mIntent
	                // with the logs attached.
	                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
	                    mWaitingDialog.dismiss();
	                    ArrayList<CallLogBean> callLogBeanList = DailApplication.singleCallLogMap.get(mIntent
	                            .getStringExtra("CONTACT_NUMBER"));
	                    if(callLogBeanList == null){
	                        callLogBeanList = DailApplication.singleCallLogMap.get(mIntent
	                                .getStringExtra("CONTACT_NAME"));
	                    }
	                    if (callLogBeanList == null) {
	                        callLogBeanList = new ArrayList<CallLogBean>();
	                        DailApplication.singleCallLogMap.put(mIntent
	                                .getStringExtra("CONTACT_NUMBER"),  callLogBeanList);
	                    }
	                    mIntent.putExtra("CONTACT_CALL_LOGS", callLogBeanList);
	                    mActivity.startActivity(mIntent);
	                }
	            }
	        }
	    }
	    
	    /**
	     * Resets the tab to the all-contacts list and removes the receiver registered in onCreate.
	     */
	    @Override
	    public void onDestroy() {
	    	mCurrentList = 0;
	        unregisterReceiver();
	        super.onDestroy();
	    }
}
