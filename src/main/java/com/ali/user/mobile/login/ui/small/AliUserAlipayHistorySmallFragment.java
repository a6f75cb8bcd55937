/*
 * A compact login screen for a remembered Alipay-linked account. It supplies its own layout and an
 * opaque bottom menu. initViews wires help and the switch buttons, builds the title from the
 * account's masked name, then runs the parent's setup. switchMode turns account data and
 * data-provider support into three login flags. It shows the one matching button when exactly one
 * method is available, and otherwise the inherited more-login button; onClick logs and routes taps
 * on those buttons.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.AliUserAlipayHistoryFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;

import util.string.StringHelper;

public class AliUserAlipayHistorySmallFragment extends AliUserAlipayHistoryFragment {

	/**
	 * Single-method switch buttons; after switchMode runs, at most one of these, or the more-login
	 * button, is visible.
	 */
	public TextView mSwitchSmsLoginBtn;
	public TextView mSwitchPwdLoginBtn;
	public TextView mSwitchFaceLoginBtn;
	
	@Override
	public BottomMenuFragment getBottomMenuFragment() {
		BottomMenuFragment fragment = new BottomMenuFragment();
		fragment.setTransparent(false);
		return fragment;
	}

	@Override
	public int getLayoutContent() {
		return R.layout.aliuser_alipay_history_small;
	}

	@Override
	public void initParams() {
        super.initParams();
	}

	@Override
	public void initViews(View rootView) {
		rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openHelp();
			}
		});
		
		mSwitchSmsLoginBtn = (TextView)rootView.findViewById(R.id.aliuser_login_switch_smslogin);
		mSwitchPwdLoginBtn = (TextView)rootView.findViewById(R.id.aliuser_login_switch_pwdlogin);
		mSwitchFaceLoginBtn = (TextView)rootView.findViewById(R.id.aliuser_login_switch_face_login);
		// Taps from these four views reach onClick below; the more-login button matches no branch
		// there, so it falls through to the parent's onClick.
		setOnClickListener(mSwitchPwdLoginBtn,mSwitchFaceLoginBtn,mSwitchMoreLoginBtn,
				mSwitchSmsLoginBtn);
		
		String nav = null;
		// Title choice: with history mode on and a non-empty remembered name, a nickname becomes
		// its masked form plus the nick welcome text, and any other name is only masked; otherwise
		// the generic welcome text is used.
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
		// Cleared before the parent's initViews call, so the flag is already false while that call
		// runs.
		needAdaptElder = false;
		super.initViews(rootView);
	}
	
	@Override
    public void onBackPress() {
        // Logs the back tap through onBackPressed and then dismisses; the boolean it returns is
        // ignored here.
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
		if(id == R.id.aliuser_login_switch_smslogin){
			addControl("Button-ChooseSMSLogin");
			switchToSmsLogin();
		}else if(id == R.id.aliuser_login_switch_pwdlogin){
			addControl("Button-ChoosePwdLogin");
			switchToPwdLogin();
		}else if (id == R.id.aliuser_login_switch_face_login){
			addCheckAction(LoginClickAction.ACTION_FACE);
		}else{
			super.onClick(view);
		}
	}

	@Override
	public void switchMode(boolean isHistoryMode,HistoryAccount historyAccount) {
		// historyAccount and mUserLoginActivity are dereferenced without checks, so both must be
		// non-null. pwdLoginEnable and faceLoginEnable are only ever raised to true here, so a
		// true value from before this call stays true.
		if(historyAccount.hasPwd == 1 && DataProviderFactory.getDataProvider().supportPwdLogin()){
			pwdLoginEnable = true;//支持pwd登录
		}
		if(DataProviderFactory.getDataProvider().supportFaceLogin()&&(mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate)){
			faceLoginEnable = true;
		}
        if(!TextUtils.isEmpty(historyAccount.loginPhone)){
        	// A login phone with a non-zero Alipay id turns SMS off even when mobile login is
        	// supported; with no login phone the SMS flag keeps its prior value.
        	if(historyAccount.alipayHid != 0){//如果登录历史账号有支付宝hid，则不支持手机登录
        		smsLoginEnable = false;
        	}else if(DataProviderFactory.getDataProvider().supportMobileLogin()){
        		smsLoginEnable = true;//支持短信登录
        	}
        }
		
        // Example: hasPwd 1 with password support, no face support, and an empty login phone gives
        // pwd true, face false, sms false, so only the password button shows. Adding a phone with
        // alipayHid 0 and mobile support makes sms true as well, which falls to the final branch
        // and shows only more-login.
        if(pwdLoginEnable && !faceLoginEnable && !smsLoginEnable){
        	//只支持pwd登录
        	mSwitchPwdLoginBtn.setVisibility(View.VISIBLE);
        	mSwitchMoreLoginBtn.setVisibility(View.GONE);
        	mSwitchFaceLoginBtn.setVisibility(View.GONE);
        	mSwitchSmsLoginBtn.setVisibility(View.GONE);
        }else if(faceLoginEnable && !pwdLoginEnable && !smsLoginEnable){
        	//只支持face登录
        	mSwitchPwdLoginBtn.setVisibility(View.GONE);
        	mSwitchMoreLoginBtn.setVisibility(View.GONE);
        	mSwitchFaceLoginBtn.setVisibility(View.VISIBLE);
        	mSwitchSmsLoginBtn.setVisibility(View.GONE);
        }else if(smsLoginEnable && !pwdLoginEnable && !faceLoginEnable){
        	//只支持sms登录
        	mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
        	mSwitchPwdLoginBtn.setVisibility(View.GONE);
        	mSwitchMoreLoginBtn.setVisibility(View.GONE);
        	mSwitchFaceLoginBtn.setVisibility(View.GONE);
        }else{
        	//其他情况只显示更多登录方式
        	mSwitchPwdLoginBtn.setVisibility(View.GONE);
        	mSwitchMoreLoginBtn.setVisibility(View.VISIBLE);
        	mSwitchFaceLoginBtn.setVisibility(View.GONE);
        	mSwitchSmsLoginBtn.setVisibility(View.GONE);
        }
	}
	
    @Override
    public String getPageName() {
        return "Page_history_alipay_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_history_alipay_poplogin";
    }
}
