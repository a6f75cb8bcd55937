/*
 * Drives a dial-pad screen: a twelve-key grid and a text field build a phone number, and each edit
 * filters a contact list, resizes and reformats the number and looks up the area its prefix
 * belongs to. onCreateView keeps one inflated layout across view recreations, rebuilds the key
 * list and wires all listeners. Static fields on MainActivity, together with isAnim, decide
 * whether a tap on the first bottom tab slides the keypad open or closed. Calls and messages go
 * through CommunicationUtils after a double-click guard and a CreateDialog.callAvilible check. A
 * local broadcast rebuilds the contact adapter when the contact query reports it has finished.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.network.MtopDorsarixSecretVariableResponseData;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.enter.MainActivity;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.DigitsEditText;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class DailFragment extends EasyTraceFragmentV4 implements OnClickListener {
	private static DorsaRixLog logger = DorsaRixLog.getLogger(DailFragment.class.getSimpleName());
	private Activity mActivity;
	/**布局*/
	private View      mLayout;
	private LinearLayout mKeyboardLL;
	private ImageView mAddBT,mMsgIV,mDeleteBT;
	private GridView  mkeyboardGV;
	private ListView  mContactLV;
	private DigitsEditText mPhonenumET;
	private TextView  mEllipsisTV,attributionTV,mEmptyTV;
	private LinearLayout mPhonenumLL,mRightNumLL;
	/**
	 * Two placements for the empty-state text, both centered horizontally: style 0 applies while
	 * the number field is empty and style 1 once it holds text.
	 */
	private LayoutParams mEmptyStyle0 , mEmptyStyle1;

	/**数据*/
	private List<HashMap<String, String>> mKeyList;
	/**
	 * Scratch reference reused by initData: each key gets a fresh single-entry map from key label
	 * to letters, so afterwards this points at the last key's map.
	 */
	private HashMap<String, String>       mTempHashMap;
	private KeyboardAdapter               mKeyboardAdapter;
	private RecentListAdapter             mContactAdapter = null;
	/**
	 * Created eagerly, so registerReceiver normally reuses this instance rather than building one.
	 */
	private CallLogQueryFinshReceiver     mReceiver = new CallLogQueryFinshReceiver();
	private LocalBroadcastManager         mLocalBroadcastManager;
	/**
	 * True while a keypad slide animation runs; the scroll listener and the tab listener both
	 * ignore input while it is set, so two slides never overlap.
	 */
	private boolean isAnim = false;
	/**
	 * Animation length in milliseconds, shared by every slide in this screen.
	 */
	private static final int DURATION = 200;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logger.info("DailFragment onCreateView!");
		mActivity = this.getActivity();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		//通讯录查询完成
		registerReceiver();
		// The layout is inflated once per fragment instance; on later view creations it is
		// detached from its old parent so it can be returned and attached again.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.layout_fragment_dail, null);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		}
		// The key list and keyboard adapter are rebuilt on every view creation, even when the
		// layout is reused.
		initData();
		// 初始化键盘
		mKeyboardAdapter = new KeyboardAdapter(this, mKeyList);
		mkeyboardGV.setAdapter(mKeyboardAdapter);
		//拨号tab点击时展开或收起键盘
		if (MainActivity.mMyKeyboardTabClickListener == null) {
			MainActivity.mMyKeyboardTabClickListener = new MyKeyboardTabClickListener();
		}
		MainActivity.mBottomTabsRG.getChildAt(0).setOnClickListener(MainActivity.mMyKeyboardTabClickListener);
		mContactLV.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isAnim) {
					return;
				}
				// Scrolling the list collapses an open keypad: it slides down by its own height
				// and is set GONE only when the slide ends, so the keypad stays visible while it
				// moves.
				if (mKeyboardLL.getVisibility() == View.VISIBLE) {
					MainActivity.mBottomImg0.setImageResource(R.drawable.icon_dail_pressed_close);
					TranslateAnimation a = createAnimation(0.0f, 0.0f, 0.0f, 1);
					a.setDuration(DURATION);
					a.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							isAnim = true;
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
							isAnim = true;
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							isAnim = false;
							mKeyboardLL.setVisibility(View.GONE);
						}
					});
					mKeyboardLL.startAnimation(a);
				}
			}
		});
		mContactLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps closer than 3000 ms apart, so one tap cannot start two calls.
				if (CommonUtils.isFastDoubleClick(3000)) {
					return;
				}

				// Calls only when the tapped contact has at least one phone entry whose first
				// number is non-empty and callAvilible allows it; only that first number is
				// dialed.
				if (mContactAdapter != null
						&& mContactAdapter.getItem(position).getPhoneInfos() != null
						&& mContactAdapter.getItem(position).getPhoneInfos().size() > 0
						&& !TextUtils.isEmpty(mContactAdapter
								.getItem(position).getPhoneInfos()
								.get(0).getPhoneNumber())
						&&CreateDialog.callAvilible(mActivity, true)) {
					
					TBS.Page.ctrlClicked(CT.ListItem, "Dail");
					//记录联系人虚拟组
        			VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(mContactAdapter
							.getItem(position).getContactId()));
					
        			call(mContactAdapter.getItem(position)
							.getPhoneInfos().get(0)
							.getPhoneNumber());
				}
			}
		});
		mkeyboardGV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow initData order, so 9, 10 and 11 are the "*", "0" and "#" keys.
				if (position == 9 || position == 10 || position == 11) {
					TextView keyValue = (TextView) view.findViewById(R.id.keyboardItemNumTV);
					input(keyValue.getText().toString());
				}
			}
		});
		mkeyboardGV.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long-pressing "*" inserts a comma and long-pressing "0" inserts "+"; returning
				// true consumes the long press on every key, so nothing else is inserted for it.
				if (position == 9) {
					input(",");
				} else if (position == 10) {
					input("+");
				}
				return true;
			}
		});
		return mLayout;
	}

	private void initView() {
		mContactLV = (ListView) mLayout.findViewById(R.id.contactlv);
		mEmptyTV = (TextView) mLayout.findViewById(R.id.dailnodatatv);
		
		mEmptyTV.setVisibility(View.VISIBLE);
		mEmptyStyle0 = new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		mEmptyStyle0.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); // 居中
		// The margin centers a block of 330 dp in the screen height; for example, a height of 1920
		// px and a dip2px result of 990 px give (1920 - 990) / 2 = 465 px.
		mEmptyStyle0.topMargin = (DensityUtil.getRealHeightPixels(mActivity) - DensityUtil.dip2px(mActivity, 330)) / 2;
		
		mEmptyStyle1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);

		mEmptyStyle1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); // 居中
		mEmptyStyle1.topMargin = (DensityUtil.getRealHeightPixels(mActivity) - DensityUtil.dip2px(mActivity, 400)) / 2;
		
		mEmptyTV.setLayoutParams(mEmptyStyle0);//初始状态
		
		//动态秘钥
		MtopDorsarixSecretVariableResponseData mtopDorsarixSecretVariableResponseData = DailApplication.getSecretVariableData();
		// Takes the message of the first list entry whose index is "page_dail"; if none matches,
		// the text from the layout stays.
		if (mtopDorsarixSecretVariableResponseData != null && mtopDorsarixSecretVariableResponseData.getMsgList() != null && mtopDorsarixSecretVariableResponseData.getMsgList().size() > 0) {
			for (int i = 0; i < mtopDorsarixSecretVariableResponseData.getMsgList().size(); i++) {
				if ("page_dail".equals(mtopDorsarixSecretVariableResponseData.getMsgList().get(i).getIndex())) {
					mEmptyTV.setText(mtopDorsarixSecretVariableResponseData.getMsgList().get(i).getMsg());
					break;
				}
			}
		}
		
		// setAdapter needs mContactLV, which is looked up at the top of this method.
		setAdapter();
		mPhonenumLL = (LinearLayout) mLayout.findViewById(R.id.phonenumLL);
		mkeyboardGV = (GridView) mLayout.findViewById(R.id.keyboardGV);
		mKeyboardLL = (LinearLayout) mLayout.findViewById(R.id.keyboardll);
		mKeyboardLL.setOnClickListener(this);
		mPhonenumET = (DigitsEditText) mLayout.findViewById(R.id.phonenumET);
		attributionTV = (TextView) mLayout.findViewById(R.id.attributionTV);
		mPhonenumET.addTextChangedListener(new PhoneNumberWatcher());
		// 键盘上点击按钮不显示系统键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPhonenumET.getWindowToken(), 0);

		mEllipsisTV = (TextView) mLayout.findViewById(R.id.ellipsisTV);
		mAddBT = (ImageView) mLayout.findViewById(R.id.addBT);
		// 拨号盘上添加联系人
		mAddBT.setOnClickListener(this);
		mMsgIV = (ImageView) mLayout.findViewById(R.id.msgIV);
		mMsgIV.setOnClickListener(this);
		mDeleteBT = (ImageView) mLayout.findViewById(R.id.deleteBT);
		mDeleteBT.setOnClickListener(this);
		mDeleteBT.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so the click that follows
				// still reaches onClick, where delete() then finds an empty field and does
				// nothing.
				mPhonenumET.setText("");
				return false;
			}
		});
		mRightNumLL = (LinearLayout) mLayout.findViewById(R.id.rightNumLL);
		mRightNumLL.setOnClickListener(this);
	}

	private void initData() {
		// The order of additions fixes each key's grid position, which the click handlers rely on.
		mKeyList = new ArrayList<HashMap<String, String>>();
		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("1", "");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("2", "ABC");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("3", "DEF");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("4", "GHI");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("5", "JKL");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("6", "MNO");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("7", "PQRS");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("8", "TUV");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("9", "WXYZ");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("*", "");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("0", "  +");
		mKeyList.add(mTempHashMap);

		mTempHashMap = new HashMap<String, String>();
		mTempHashMap.put("#", "");
		mKeyList.add(mTempHashMap);
		
	}

	private void registerReceiver() {
		// A null receiver is replaced here, so registration never receives null.
		if (mReceiver == null) {
			mReceiver = new CallLogQueryFinshReceiver();
		}
		// Registers for two actions; the receiver rebuilds the adapter only for
		// QUERY_CONTACT_FINISH.
		IntentFilter filter = new IntentFilter("QUERY_CONTACT_FINISH");
		filter.addAction("DATA_REFRESH");
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}

	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}
	@Override
	public void onDestroyView() {
		// Pairs with the registration made in each onCreateView, so one view lifetime holds one
		// registration.
		unregisterReceiver();
		super.onDestroyView();

	}
	@Override
	public void onResume() {
		Uri data = mActivity.getIntent().getData();
		if (data != null) {
			// A tel: URI in the activity's intent prefills the field, and the text watcher then
			// filters, formats and looks up the number.
			if("tel".equals(data.getScheme())) {
				String temp = PhoneNumberUtils.getNumberFromIntent(mActivity.getIntent(),mActivity);
				if(!TextUtils.isEmpty(temp)) {
					// Removes parentheses, so "(010)12345678" becomes "01012345678".
					temp = temp.replaceAll("\\(", "").replaceAll("\\)", "");
					mPhonenumET.setText(temp);
				}
				// Replacing the intent stops the same number being filled in again on the next
				// resume.
				mActivity.setIntent(new Intent());
			}
		}
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// An exception thrown by the superclass is logged and dropped, so the guide check below
		// still runs.
		try{
		 super.setUserVisibleHint(isVisibleToUser); 
		}catch(Exception e){
			logger.error(e.getMessage());
		}
		// 首次打开
	    if(isVisibleToUser && PreferenceHelper.getFirstInDailFragment()) {
	        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
	        dialog.setContentView(R.layout.dialog_dail_guide);
	        dialog.setCanceledOnTouchOutside(false);
	        // The dialog cannot be dismissed by back or outside taps; only a tap on the guide text
	        // clears the preference and closes it, so the guide reappears until that happens.
	        dialog.setCancelable(false);
	        TextView guideTV = (TextView) dialog.findViewById(R.id.guideTV);
	        guideTV.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	PreferenceHelper.setFirstInDailFragment(false);
	                dialog.dismiss();
	            }
	        });
	        dialog.show();
	    }
	}
	@Override
	public void onClick(View v) {
		// Dashes added by the watcher are removed first, so "138-1234-5678" becomes "13812345678"
		// for every branch below.
		String phonenum = mPhonenumET.getText().toString().replace("-", "");
		switch (v.getId()) {
		case R.id.deleteBT:
			delete();
			break;
		case R.id.addBT:
			// With an empty field no contact is added and a hint toast is shown instead.
			if (TextUtils.isEmpty(phonenum)) {
				MyToast toast = new MyToast(getActivity());
				toast.showinfo(mActivity.getString(R.string.add_contact_phonenum_null_hint));
				return;
			}
			TBS.Page.ctrlClicked(CT.Button, "AddContacts");
			CommunicationUtils.addContact(mActivity, phonenum);
			break;
		case R.id.msgIV:
			// Messaging uses a 1000 ms guard and passes false to callAvilible, while dialing below
			// uses 3000 ms and true.
			if (!CommonUtils.isFastDoubleClick(1000)) {
				if(CreateDialog.callAvilible(mActivity, false)){
					TBS.Page.ctrlClicked(CT.Button, "SendSMS");
					// The cache is looked up by the filtered number here, as in the dial branch.
					ContactBean contactBean = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(phonenum));
					if (null != contactBean) {
						CommunicationUtils.sendSMS(mActivity, phonenum, contactBean.getDisplayName());
					} else {
						CommunicationUtils.sendSMS(mActivity, phonenum, null);
					}
				}
			}
			break;
		case R.id.rightNumLL:
			if (!CommonUtils.isFastDoubleClick(3000)) {
				if(CreateDialog.callAvilible(mActivity, true)){
					TBS.Page.ctrlClicked(CT.Button, "Dail");
					//记录拨号盘虚拟组
					ContactBean contactBean = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(phonenum));
					if (null != contactBean) {
						VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(contactBean.getContactId()));
					} else {
						VirtualGroupUtils.addNumberToVirtualGroup(phonenum);
					}
					call(phonenum);
				}
			}
			break;
		default:
			break;
		}
	}

	/**删除键盘事件*/
	private void delete() {
		// Removes the single character just before the cursor; with the cursor at position 0
		// nothing is removed.
		if(mPhonenumET.getSelectionStart()>0) {
			mPhonenumET.getEditableText().delete(mPhonenumET.getSelectionStart()-1, mPhonenumET.getSelectionStart());	
		}
	}

	/**键盘输入*/
	public void input(String str) {
		// Inserts at the cursor rather than appending, so keys typed after moving the cursor land
		// in the middle of the number.
		mPhonenumET.getEditableText().insert(mPhonenumET.getSelectionStart(), str);
	}
	
	/**数据查询完成，更新adapter*/
	private void setAdapter() {
		// A null or empty list is replaced by a new empty list, so the adapter always gets a list.
		List<ContactBean> contactBeanList          = DailApplication.getContactBeanList();
		if (contactBeanList == null || contactBeanList.size() == 0) {
			contactBeanList = new ArrayList<ContactBean>();
		}
		mContactAdapter = new RecentListAdapter(mActivity, contactBeanList);
		mContactAdapter.assignment(contactBeanList);
		mContactLV.setAdapter(mContactAdapter);
		// 设置这行，mContactLV.setAdapter(mContactAdapter)之后；否则不起作用
		mContactLV.setTextFilterEnabled(true);
		// The list stays hidden until the watcher sees a non-empty number and contacts exist.
		mContactLV.setVisibility(View.INVISIBLE);
	}

	private class PhoneNumberWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// An empty field collapses the number row, restores the default font and size and
			// moves the empty-state text back to style 0.
			if(s.length()==0) {
				editAnimaGone();
				mPhonenumET.setTypeface(Typeface.DEFAULT);
				mPhonenumET.setTextSize(16);
				mDeleteBT.setVisibility(View.GONE);
				mEllipsisTV.setVisibility(View.GONE);
				mEmptyTV.setLayoutParams(mEmptyStyle0);
			}else {
				// 编辑区域出现动画
				editAnimaVisiable();
				mEmptyTV.setLayoutParams(mEmptyStyle1);
				mPhonenumET.setTypeface(DailApplication.face);
				// Text size steps down as the number grows: up to 11 characters gives 36, 12 to 14
				// gives 34, 15 gives 32, 16 gives 30; beyond 16 the ellipsis shows and the size is
				// left as it was.
				if (s.length() <= 11) {
					mPhonenumET.setTextSize(36);
					mDeleteBT.setVisibility(View.VISIBLE);
					mEllipsisTV.setVisibility(View.GONE);
					//自动格式化手机号
					if (s.toString().startsWith("1") && (s.length() == 11) && !s.toString().contains("-")) {
						s = s.subSequence(0, 3)+"-"+s.subSequence(3, 7)+"-"+s.subSequence(7, 11);
						mPhonenumET.setText(s);
						mPhonenumET.setSelection(s.length());
					}
				} else if (s.length() > 11 && s.length() <= 14) {
					mPhonenumET.setTextSize(34);
					mDeleteBT.setVisibility(View.VISIBLE);
					mEllipsisTV.setVisibility(View.GONE);
					//自动格式化手机号
					if (s.toString().startsWith("1")
							&& (((s.length() == 12) || (s.length() == 14)) &&
							s.toString().contains("-"))) {
						String temp = s.toString().replace("-", "");
						mPhonenumET.setText(temp);
						mPhonenumET.setSelection(temp.length());
					}
				} else if (s.length() > 14 && s.length() < 16) {
					mPhonenumET.setTextSize(32);
					mDeleteBT.setVisibility(View.VISIBLE);
					mEllipsisTV.setVisibility(View.GONE);
				} else if (s.length() == 16) {
					mPhonenumET.setTextSize(30);
					mDeleteBT.setVisibility(View.VISIBLE);
					mEllipsisTV.setVisibility(View.GONE);
				} else if (s.length() > 16) {
					mEllipsisTV.setVisibility(View.VISIBLE);
				}
			}
			
	        // The list is filtered by the number without dashes; an empty number, or no contacts
	        // at all, hides the list and shows the empty-state text.
	        String phonenum = s.toString().replace("-", "");
			if (DailApplication.getContactBeanList() == null || 
					DailApplication.getContactBeanList().size() < 1 || 
					"".equals(phonenum) ) {
                mContactLV.setVisibility(View.INVISIBLE);
                mEmptyTV.setVisibility(View.VISIBLE);
			} else {
				 // Builds the adapter on demand if it does not exist yet, before filtering through
				 // it.
				 if(mContactAdapter == null){
		                setAdapter();
		            }
		            mContactLV.setVisibility(View.VISIBLE);
		            
		            mContactAdapter.getFilter().filter(phonenum);
		            mEmptyTV.setVisibility(View.GONE);
			}
            // The number is passed through filterNumber before the prefix checks, so the location
            // lookups see that form of it.
            phonenum = PhoneNumberSPUtil.filterNumber(phonenum);
			// 如果是3或4位区号查询归属哪里
			if(phonenum.startsWith("0") && (phonenum.length() == 3 || phonenum.length() == 4)) {
				queryNumberLocation(phonenum);
			}else if(phonenum.startsWith("0") && phonenum.length() <= 2) {
				if(!TextUtils.isEmpty(attributionTV.getText().toString())) {
					attributionTV.setVisibility(View.INVISIBLE);
					attributionTV.setText("");
				}
			}
			// 如果是7位手机号查询归属哪里
			if(phonenum.startsWith("1") && phonenum.length() == 7 
					&& TextUtils.isEmpty(attributionTV.getText().toString())) {
					queryNumberLocation(phonenum);
			}else if(phonenum.startsWith("1") && phonenum.length() <= 6
					&& !TextUtils.isEmpty(attributionTV.getText().toString())) {
				attributionTV.setVisibility(View.INVISIBLE);
				attributionTV.setText("");
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}

	/**归属地查询*/
	private void queryNumberLocation(String phonenum) {
		try {
			String location = LocationDBUtils.getInstance().queryNumberLocation(phonenum);
			 // The label is shown when the lookup finds a location or when it already has text; it
			 // is hidden and cleared only when both are empty.
			 if (!TextUtils.isEmpty(location) || !TextUtils.isEmpty(attributionTV.getText().toString())) {
			            attributionTV.setVisibility(View.VISIBLE);
			            attributionTV.setText(location);
			        } else {
			            attributionTV.setVisibility(View.INVISIBLE);
			            attributionTV.setText("");
			        }
		} catch (Exception e) {
			// A failing lookup is logged and leaves the label as it was.
			logger.error("queryNumberLocation error = " + e.toString());
		}
		
	}
	
	private void editAnimaVisiable() {
		// Slides the number row in from one row-height below, and only when it is not already
		// visible.
		if (mPhonenumLL.getVisibility() != View.VISIBLE) {
			mPhonenumLL.setVisibility(View.VISIBLE);
			TranslateAnimation a = createAnimation(0.0f, 0.0f, 1, 0.0f);
			a.setDuration(DURATION);
			mPhonenumLL.startAnimation(a);
		}
	}
	
	private void editAnimaGone() {
		// The row slides down and is set GONE only when the slide ends.
		if (mPhonenumLL.getVisibility() != View.GONE) {
			TranslateAnimation a = createAnimation(0.0f, 0.0f, 0, 1.0f);
			a.setDuration(DURATION);
			a.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mPhonenumLL.setVisibility(View.GONE);
				}
			});
			mPhonenumLL.startAnimation(a);
		}
	}
	
	TranslateAnimation createAnimation(float fromx, float tox, float fromy, float toy) {
		// All four values are fractions of the view's own size, so 1 means one full width or
		// height of that view.
		TranslateAnimation a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromx, TranslateAnimation.RELATIVE_TO_SELF, tox, 
				TranslateAnimation.RELATIVE_TO_SELF, fromy, TranslateAnimation.RELATIVE_TO_SELF, toy);
		a.setInterpolator(new AccelerateDecelerateInterpolator());
		return a;
	}
	/**拨打电话*/
	private void call(final String phonenum) {
		// The dial string is the stored value from PreferenceHelper, a comma, then the number; an
		// empty number shows a toast and dials nothing.
		String secretPhoneNum = PreferenceHelper.getUserSecretPhoneNum();
		if (!TextUtils.isEmpty(phonenum)) {
			CommunicationUtils.call(mActivity,secretPhoneNum+","+phonenum);
		}else {
			MyToast toast = new MyToast(getActivity());
			toast.showinfo(mActivity.getString(R.string.phonenum_null_info));
		}
	}
	
	public class CallLogQueryFinshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only QUERY_CONTACT_FINISH rebuilds the adapter with the current contact list.
			if (intent.getAction().equals("QUERY_CONTACT_FINISH")) {
				setAdapter();
			}
		}
	}
	public class MyKeyboardTabClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Taps during a running slide are ignored entirely, including the isFirstTab update at
			// the end.
			if (!isAnim) {
				// A hidden keypad opens: the tab icon switches, the keypad is made visible first
				// and then slides up from one height below.
				if (mKeyboardLL.getVisibility() == View.GONE) {
					MainActivity.mBottomImg0.setImageResource(R.drawable.icon_dail_pressed_open);
					TranslateAnimation a = createAnimation(0.0f, 0.0f, 1, 0.0f);
					a.setDuration(DURATION);
					a.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							isAnim = true;
							
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
							isAnim = true;
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							isAnim = false;
						}
					});
					mKeyboardLL.setVisibility(View.VISIBLE);
					mKeyboardLL.startAnimation(a);
					MainActivity.isDiaplay = true;
				} else {
					// A visible keypad closes only when MainActivity reports it displayed and
					// isFirstTab is already set; otherwise the tap just sets isFirstTab below.
					if (MainActivity.isDiaplay && MainActivity.isFirstTab) {
						MainActivity.mBottomImg0.setImageResource(R.drawable.icon_dail_pressed_close);
						TranslateAnimation a = createAnimation(0.0f, 0.0f, 0, 1);
						a.setDuration(DURATION);
						a.setAnimationListener(new AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								isAnim = true;
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
								isAnim = true;
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								isAnim = false;
							}
						});
						mKeyboardLL.setVisibility(View.GONE);
						mKeyboardLL.startAnimation(a);
						MainActivity.isDiaplay = false;
					} 
				}
				// Set after every tap that passes the isAnim check, so a later tap may close a
				// keypad this tap left open.
				MainActivity.isFirstTab = true;
			}
		}
	};
}
