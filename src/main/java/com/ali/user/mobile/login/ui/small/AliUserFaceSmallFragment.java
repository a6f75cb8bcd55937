/*
 * A compact face-login screen for a remembered account. initViews wires help, more-login and the
 * optional recommend-login view, then runs the parent's setup. After that it attaches the Alipay
 * icon and sets a masked-name or welcome title. switchToHistoryMode shows the account's name and
 * avatar, then picks which of the password, SMS and more-login controls are visible from the
 * account's password flag and login phone. The more-login control opens a bottom menu offering
 * password and SMS login. Recommend-login forwards the protocol checkbox state in the intent
 * handed to the activity.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoFaceLoginFragment;

import util.string.StringHelper;

import java.util.ArrayList;

/**
 * 刷脸登录
 */
public class AliUserFaceSmallFragment extends TaobaoFaceLoginFragment {
	
	/**
	 * Set by switchToHistoryMode from the selected account; together they decide which switch
	 * controls are visible.
	 */
	public boolean hasPwd = false;
	public boolean hasLoginPhone = false;
	private TextView switchLoginMethod;

	public TextView mRecommendLoginTV;
	
	@Override
	public BottomMenuFragment getBottomMenuFragment() {
		BottomMenuFragment fragment = new BottomMenuFragment();
		fragment.setTransparent(false);
		return fragment;
	}

	@Override
	public int getLayoutContent() {
		return R.layout.aliuser_face_fragment_small;
	}

	@Override
	public void initViews(View rootView) {
		rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openHelp();
			}
		});
		switchLoginMethod = (TextView)rootView.findViewById(R.id.aliuser_login_switch_more_login);
		switchLoginMethod.setOnClickListener(this);
		mRecommendLoginTV = (TextView)rootView.findViewById(R.id.aliuser_switch_recommend_login);
		if(mRecommendLoginTV != null){
			mRecommendLoginTV.setOnClickListener(this);
		}
		
		// The divider is looked up before the parent's setup, but the Alipay icon only after it;
		// showAlipay receives both and is called only when the icon exists in the layout.
		aliuser_login_alipay_login_divider = rootView.findViewById(R.id.aliuser_login_alipay_login_divider);
		needAdaptElder = false;
		super.initViews(rootView);
		mAlipayImageview = (ImageView)rootView.findViewById(R.id.aliuser_login_alipay_login_imageview);
		if(mAlipayImageview!=null){
			mAlipayImageview.setOnClickListener(this);
			showAlipay();
		}
		
		String nav = null;
		// Same title rule as the other compact screens: a masked nickname gets the nick welcome
		// appended, other names are only masked, and without a usable remembered name the generic
		// welcome is shown.
		if(isHistoryMode && mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null && !TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)){
			nav = mUserLoginActivity.mHistoryAccount.userInputName;
			String hideNav = StringUtil.dataMasking(nav);
			if(AccountUtil.isNick(nav)){
				nav = StringHelper.newBuilderFrom(hideNav).append(getString(R.string.aliuser_nick_welcome)).toString();
			}else{
				nav = hideNav;
			}
			
		}else{
			nav = getString(R.string.aliuser_login_welcome);
		}
		LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), nav);
	}
	
	@Override
    public void onBackPress() {
        // Logs the back tap via onBackPressed, then dismisses regardless of its false result.
        onBackPressed();
        super.dismiss();
    }
	
	@Override
	public boolean onBackPressed() {
		addControl("back");
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// More-login opens the bottom menu, and recommend-login hands off to the activity; other
		// ids not matched here go to the parent's onClick.
		if(id == R.id.aliuser_login_switch_more_login){
			addControl("chooseother");
			showBottomMenu();
		}else if(id == R.id.aliuser_switch_recommend_login){
			addControl("otherid");
			switchToRecommendLogin();
		}else if(id == R.id.aliuser_login_alipay_login_imageview){
			addCheckAction(1);
		}else if (id == R.id.aliuser_scan_switch_sms){
			addControl("Button-ChooseSMSLogin");
			switchToSmsLogin();
		}else if (id == R.id.aliuser_scan_switch_pwd){
			addControl("Button-ChoosePwdLogin");
			switchToPwdLogin();
		}else{
			super.onClick(view);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the page as gone to user tracking after the base pause work.
		UserTrackAdapter.pageDisAppear(getActivity());
	}
	private ImageView mAlipayImageview;
	public View aliuser_login_alipay_login_divider;
	@Override
	public void showAlipay() {
		AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
	}
	@Override
	public void showBottomMenu(){
		// A new menu with exactly two items, password then SMS, is built on every call and shown
		// under the page name as its tag.
		final BottomMenuFragment bottomMenuFragment = getBottomMenuFragment();
		ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
		MenuItem pwdLoginMenuItem = new MenuItem();//密码登录
		pwdLoginMenuItem.setText(getString(R.string.aliuser_login_pwd_login));
		pwdLoginMenuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, pwdLoginMenuItem) {
			
			@Override
			public void onClickMenuItem(View v, MenuItem menuItem) {
				// The isActive check makes a tap that lands after the fragment is no longer active
				// do nothing; the password item also skips the switch when no login activity is
				// attached.
				if (isActive()) {
					addControl("Button-ChoosePwdLogin");
	        		Intent intent = new Intent();
	        		//切换到密码登录
	        		if(mUserLoginActivity != null){
	        			mUserLoginActivity.gotoPwdLoginFragment(intent);
	        		}
				}
			}
		});
		menuItemList.add(pwdLoginMenuItem);
		MenuItem smsLoginMenuItem = new MenuItem();//短信登录
		smsLoginMenuItem.setText(getString(R.string.aliuser_login_sms_login));
		smsLoginMenuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, smsLoginMenuItem) {
			
			@Override
			public void onClickMenuItem(View v, MenuItem menuItem) {
				if (isActive()) {
					addControl("Button-ChooseSMSLogin");
					switchToSmsLogin();
				}
			}
		});
		menuItemList.add(smsLoginMenuItem);
		bottomMenuFragment.setMenuItems(menuItemList);
		bottomMenuFragment.show(getFragmentManager(), getPageName());
	}

	@Override
    public void switchToHistoryMode(HistoryAccount historyAccount){
    	// Returns silently when the activity is unavailable or no account is given, leaving the
    	// screen unchanged.
    	if(!isActivityAvaiable()){
    		return;
    	}
    	if(historyAccount == null){
    		return;
    	}
		mCurrentSelectedAccount = historyAccount.userInputName;
		String hideAccount = StringUtil.dataMasking(mCurrentSelectedAccount);
    	// When masking yields an empty string, neither the name, the avatar nor any switch control
    	// is updated.
    	if(!TextUtils.isEmpty(hideAccount)){
    		mShowIdTextView.setText(hideAccount);//设置账号名
    		updateAvatar(historyAccount.headImg);
    		// Any non-zero hasPwd counts as having a password.
    		hasPwd = historyAccount.hasPwd != 0;
    		hasLoginPhone = !TextUtils.isEmpty(historyAccount.loginPhone);
    		// Example: a password plus a login phone hides both direct links and shows more-login.
    		// A password alone shows only the password link, and a phone alone only the SMS link.
    		// Neither hides all three controls.
    		if(hasPwd && hasLoginPhone){
    			mPwdLoginTextView.setVisibility(View.GONE);
				mSMSLoginTextView.setVisibility(View.GONE);
				switchLoginMethod.setVisibility(View.VISIBLE);
    		}else if(hasPwd){
    			mPwdLoginTextView.setVisibility(View.VISIBLE);
				mSMSLoginTextView.setVisibility(View.GONE);
				switchLoginMethod.setVisibility(View.GONE);
    		}else if(hasLoginPhone){
				mPwdLoginTextView.setVisibility(View.GONE);
				mSMSLoginTextView.setVisibility(View.VISIBLE);
				switchLoginMethod.setVisibility(View.GONE);
    		}else {
				mPwdLoginTextView.setVisibility(View.GONE);
				mSMSLoginTextView.setVisibility(View.GONE);
				switchLoginMethod.setVisibility(View.GONE);
    		}
		}
	}
	
	public void switchToRecommendLogin(){
		// mUserLoginActivity must be non-null here. A missing intent is replaced with a new one,
		// and the "check" extra is added only when the protocol checkbox exists.
		Intent intent = mUserLoginActivity.getIntent();
		if(intent == null){
			intent = new Intent();
		}
		if(mProtocolCB != null){
			intent.putExtra("check", mProtocolCB.isChecked());
		}
		mUserLoginActivity.switchToRecommendLogin(intent);
	}
	
    @Override
    public String getPageName() {
        return "Page_history_face_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_history_face_poplogin";
    }
}
