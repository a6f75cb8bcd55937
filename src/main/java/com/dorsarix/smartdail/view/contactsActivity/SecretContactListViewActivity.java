/*
 * Shows, out of the app-wide contact list, only the contacts that VirtualGroupUtils reports as
 * members of the current virtual slot. onCreate registers a local broadcast receiver, builds the
 * title bar, takes the shared contact list from DailApplication and builds the list, computing
 * sort keys and filtering. The filtered list reaches the adapter through a handler message. Later
 * broadcasts drive updates: a finished contact or virtual-info query reloads and refilters, a
 * finished call-log query opens the detail screen prepared by an item click, and a delete removes
 * the contact and refilters.
 */
package com.dorsarix.smartdail.view.contactsActivity;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.contactsFragment.PersonInfoActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SecretContactListViewActivity extends BaseActivity{
	
	private Context mContext;//记录当前上下文
	
	private Activity mActivity;

	private LinearLayout mAllContactLL; //到总通讯录

	private ImageView mAllContactIV;
	//title
	private ImageView mSecretSearchIV;  //搜索

	private ImageView mSecretAddIV;     //增加
	
	private ImageView mBackIV;			//返回
	
	private List<ContactBean> mContactsList; //全部联系人数据源
		
	private ListView mSecretContactsLV;   //秘密联系人列表
	
	private LinearLayout mSecretContactNodataLL;   //秘密联系人列表无数据提示
	
	private SCListAdapter mSecretContactsAdapter; //秘密联系人记录适配器
	
	private List<ContactBean> mSecretContactsList;//过滤之后秘密联系人集合
	
	private LocalBroadcastManager mLocalBroadcastManager;
	
	private AliDialog mWaitingDialog;
	
	private final int MSG_CONTACT_DATA_LOAD_SUCCESS = 0x00;
	
	private Intent mIntent;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * posting here defers the adapter update to a later turn of that loop instead of running it
	 * inside the caller.
	 */
	private Handler mhandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			
				case MSG_CONTACT_DATA_LOAD_SUCCESS :
					// The adapter receives the list reference itself; because
					// filterSecretContactList reuses one instance after creating it, later clears
					// and adds change what the adapter holds.
					mSecretContactsAdapter.setContactBean(mSecretContactsList);
					mSecretContactsAdapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	/**
	 * 用来标记是否已经加载过一次联系人，用来触发只加载一次联系人数据
	 */
	private boolean mHasLoadedOnce = false;
	
	private void initTitleData() {
		// The title names the next slot in a cycle of three, e.g. current position 2 gives (2 + 1)
		// % 3 = 0, so alias 0 is read.
		int nextPosition = (DailApplication.mCurrentPosition + 1) % 3;
		String virtualNum = DailApplication.alias.get(nextPosition);
		if(TextUtils.isEmpty(virtualNum)){
			// When that alias is empty the fallback label is chosen by the current position, not
			// the next one: 0 gives "+专属1", 1 gives "+专属2", 2 gives "+临时".
			switch (DailApplication.mCurrentPosition){
			case 0:
				virtualNum = "+专属1";
				break;
			case 1:
				virtualNum = "+专属2";
				break;
			case 2:
				virtualNum = "+临时"; 
				break;
			default:
				break;
			}
		}
		
		((TextView) findViewById(R.id.title_tv)).setText(virtualNum + "-联系人");
		((TextView) findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.title_rl).setBackgroundResource(CommonUtils.getBGColor());
		
		mSecretAddIV = (ImageView) findViewById(R.id.search_iv);
		mSecretAddIV.setVisibility(View.VISIBLE);
		mSecretAddIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mSecretAddIV.setImageResource(R.drawable.icon_add_contact_white);
		mSecretAddIV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Starts adding a contact with an empty string as the preset value.
				CommunicationUtils.addContact(mActivity,"");
			}
			
		});
		mBackIV = (ImageView) findViewById(R.id.back_iv);
		mBackIV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}			
		});
		mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mBackIV.setImageResource(R.drawable.icon_back1_w);
		mAllContactIV = (ImageView) findViewById(R.id.add_iv);
		mAllContactIV.setVisibility(View.VISIBLE);
		mAllContactIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mAllContactIV.setImageResource(R.drawable.icon_all_contact_white);
		mAllContactIV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SecretContactListViewActivity.this,ContactsListViewActivity.class);
				startActivity(intent);
			}	
		});
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_secret_contacts);
        mContext = this;
        mActivity = this;
        //获取本地广播管理器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        //注册联系人查询完成广播接收器,单次通话查询完成广播接收器,联系人删除广播,虚拟号信息查询完成广播接收器
        registerReceiver();
        
        initTitleData();
        
        // Registration above happens before this flag is set, and the receiver ignores broadcasts
        // until it is true.
        if(!mHasLoadedOnce){//未加载过联系人，需要加载联系人数据
        	mHasLoadedOnce = true;
        	mContactsList = DailApplication.getContactBeanList();
        }
        
        initListView();
        
        checkContactPermission();
        
    }
        
    private void initListView(){
    	mSecretContactsLV = (ListView) findViewById(R.id.lv_secret_contact);
    	mSecretContactNodataLL = (LinearLayout) findViewById(R.id.ll_secret_contact_nodata);
    	mSecretContactNodataLL.setOnClickListener(new RefushContactClick());
    	
    	// On first creation mSecretContactsList is still null here; initData below builds it and
    	// the handler message hands it to the adapter.
    	mSecretContactsAdapter = new SCListAdapter(SecretContactListViewActivity.this,mSecretContactsList);
    	mSecretContactsLV.setAdapter(mSecretContactsAdapter);
    	mSecretContactsLV.setDividerHeight(0);
    	// The no-data layout is the empty view, and clicking it refreshes contacts.
    	mSecretContactsLV.setEmptyView(mSecretContactNodataLL);
    	mSecretContactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				mIntent = new Intent(SecretContactListViewActivity.this,PersonInfoActivity.class);
				// The position indexes the filtered secret list, the same list the adapter shows.
				final ContactBean contactBean = mSecretContactsList.get(position);
				mIntent.putExtra("CONTACT_ID", contactBean.getContactId());
				mIntent.putExtra("CONTACT_NAME", contactBean.getDisplayName());
				mIntent.putExtra("CONTACT_NUMBER", contactBean.getPhoneInfos().get(0).getPhoneNumber());
				mIntent.putExtra("CONTACT_IS_STRANGER", false);
				// Cached call logs are looked up by display name; on a hit the detail screen opens
				// at once.
				ArrayList<CallLogBean> tempList = DailApplication.singleCallLogMap.get(contactBean.getDisplayName());
				if(tempList != null){
					mIntent.putExtra("CONTACT_CALL_LOGS", tempList);
					mActivity.startActivity(mIntent);
				}else{//未查到单次通话记录，查询一次数据库
					// On a miss a waiting dialog is shown and a query is started. mIntent stays
					// prepared so the receiver's QUERY_SINGLE_CALL_LOG_FINISH branch can finish
					// the navigation.
					mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
					QueryCallLogs.queryCallLogByContact(mActivity,contactBean);
				}
			}
    	});
    	initData();
    }
    
    /**
     * Clears and refills the existing list rather than replacing it, so the adapter's reference
     * stays current. Membership is tested with the contact id converted to a string.
     */
    private void filterSecretContactList(){
    	if(mSecretContactsList == null){
    		mSecretContactsList = new ArrayList<ContactBean>();
    	}else{
    		mSecretContactsList.clear();
    	}
    	if(mContactsList != null) {
    		for(int i = 0; i < mContactsList.size(); i++) {
    			if(VirtualGroupUtils.isVirtualMemberInCurrentSlotID(String.valueOf(mContactsList.get(i).getContactId()))){
    				mSecretContactsList.add(mContactsList.get(i));
    			}
    		}
    	}
    }
    
    private boolean isPause = false;
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// isPause is false on the first resume, so the load done in onCreate is not repeated.
    	// After any pause, the filtered list is recomputed from the current mContactsList and
    	// pushed to the adapter.
    	if(isPause){
	    	filterSecretContactList();
	    	Message msg = Message.obtain();
	    	msg.what = MSG_CONTACT_DATA_LOAD_SUCCESS;
			mhandler.sendMessage(msg);
    	}
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	isPause = true;
    }
    
    private void initData(){
    	// With no contact list nothing is recomputed and the adapter keeps whatever it last
    	// showed.
    	if((mContactsList == null)||(mContactsList == null))return;
    	//1.为每个联系人显示首字母准备数据
    	for(int i = 0; i < mContactsList.size(); i++) {
			try {
				//获取姓名拼音首字母
				String sortKey = FileUtils.getAlpha(ToPinYin.getPinYin(mContactsList.get(i).getDisplayName()));
				mContactsList.get(i).setSortKey(sortKey);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// If the pinyin format is rejected, the key falls back to whatever getAlpha
				// returns for null.
				mContactsList.get(i).setSortKey(FileUtils.getAlpha(null));
			}
		}
    	
    	filterSecretContactList();
    	
    	// Filtering runs on the calling thread, and only the adapter refresh is posted through the
    	// handler.
    	Message msg = Message.obtain();
    	msg.what = MSG_CONTACT_DATA_LOAD_SUCCESS;
		mhandler.sendMessage(msg);
    }
    
    @Override
    protected void onDestroy(){
    	isPause = false;
    	// Unregisters before super.onDestroy so no local broadcast reaches the activity after
    	// teardown.
    	unregisterReceiver();//反注册接收器
    	super.onDestroy();
    }
        
    /**
     * Reuses the existing receiver instance and listens for four in-process actions on the local
     * broadcast manager.
     */
    private void registerReceiver(){
    	if (mReceiver == null) {
    		mReceiver = new CallLogQueryFinshReceiver();
		}
        IntentFilter intentFilter= new IntentFilter("QUERY_CONTACT_FINISH");
        intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
        intentFilter.addAction("DELETE_CONTACT");
        intentFilter.addAction("com.dorsarix.smartdail.query_virtual_info_finish");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }
    
    private void unregisterReceiver(){
    	if (mReceiver != null) {
    		mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
    }
        
    public class CallLogQueryFinshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(!mHasLoadedOnce){ 
				return;
			}
			if((intent.getAction().equals("QUERY_CONTACT_FINISH"))||(intent.getAction().equals("com.dorsarix.smartdail.query_virtual_info_finish"))){
		        // Dismisses the waiting dialog through AliDialog, then takes the shared list again
		        // and recomputes sort keys and the filter.
		        AliDialog.dismiss(mActivity, mWaitingDialog);
		        mContactsList = DailApplication.getContactBeanList();
			    initData();
			}else if(intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")){
				// Proceeds only while the dialog from an item click is still showing, so a finish
				// broadcast arriving later does not open the detail screen.
				if((mWaitingDialog != null)&&(mWaitingDialog.isShowing())){
					mWaitingDialog.dismiss();
					// Tries the number first, then the display name. If both miss, an empty list
					// is cached under the number and the screen still opens.
					ArrayList<CallLogBean> callLogs = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NUMBER"));
					if(callLogs == null)callLogs = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));
					if(callLogs == null){//未查到通话记录，放入空列表
						callLogs = new ArrayList<CallLogBean>();
						DailApplication.singleCallLogMap.put(mIntent.getStringExtra("CONTACT_NUMBER"), callLogs);
					}
					mIntent.putExtra("CONTACT_CALL_LOGS", callLogs);
					mActivity.startActivity(mIntent);
				}
			}else if(intent.getAction().equals("DELETE_CONTACT")){
				// -1 marks a missing id. Only the first contact with a matching id is removed.
				long deleteContactId = intent.getExtras().getLong("CONTACT_ID", -1);
				if(deleteContactId != -1){
					if(mContactsList!=null && null != mSecretContactsAdapter){
						for(int i = 0; i < mContactsList.size(); i++){
							final ContactBean temp = mContactsList.get(i);
							if(temp.getContactId() == deleteContactId){
								mContactsList.remove(i);
								break;
							}
						}
						// Writes the shortened list back to the app-wide store, then refilters;
						// the adapter is notified directly because it already holds the secret
						// list instance.
						DailApplication.setContactBeanList(mContactsList);
						filterSecretContactList();
						mSecretContactsAdapter.notifyDataSetChanged();
					}
				}
			}
		}    	
    }
    
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
    
	private void refushContact(){
		// Starts a contact query; this screen rebuilds its list only when the receiver's
		// QUERY_CONTACT_FINISH branch runs.
		QueryContacts.queryContacts(mActivity,true,true);
	}
	
    private class RefushContactClick implements View.OnClickListener{
		//刷新联系人
		@Override
		public void onClick(View arg0) {		
			refushContact();
		}    	
    }

    private void checkContactPermission() {
    	// The permission check runs on the shared executor, off the UI thread.
    	DailApplication.executorService.submit(new Runnable(){
			public void run() {				
				// Once a check has succeeded, the stored preference short-circuits every later
				// call.
				if(!PreferenceHelper.getContactPermissionRet()){
					int result = SecurityPermissionUtils.isReadContactOpAllowed(mActivity); 
					// A result of 0 is recorded as granted. Any other result reattaches the
					// refresh click on the empty view on the UI thread, because views may only be
					// touched there.
					if(result == 0){
				    	PreferenceHelper.setContactPermissionRet(true);
					}else{
				    	mActivity.runOnUiThread(new Runnable(){
							public void run() {								
								mSecretContactNodataLL.setOnClickListener( new RefushContactClick());                               
							}    				
				    	});	    					
					}
				}
			}
		});
	}
}
