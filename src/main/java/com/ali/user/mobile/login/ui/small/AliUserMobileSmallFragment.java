/*
 * A compact SMS login screen whose page name and tracking id differ between history mode and fresh
 * login. initViews finds the Alipay divider and wires help before the parent's setup. Afterward it
 * attaches recommend-login and the Alipay icon and sets the title. Taps on those two views are
 * handled here; all others go to the parent. resizeMobileETPadding waits for layout, then pads the
 * phone field so text clears the region label and the clear button.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoMobileLoginFragment;

import util.string.StringHelper;

public class AliUserMobileSmallFragment extends TaobaoMobileLoginFragment {
	public TextView mRecommendLoginTV;

	@Override
	public BottomMenuFragment getBottomMenuFragment() {
		BottomMenuFragment fragment = new BottomMenuFragment();
		fragment.setTransparent(false);
		return fragment;
	}

	@Override
	public int getLayoutContent() {
		return R.layout.aliuser_fragment_mobile_login_small;
	}
	
	@Override
	public String getPageName() {
		// History mode selects the history page name; getPageSpm follows the same flag, so the two
		// always describe the same mode.
		if(isHistoryMode){
			return "Page_history_sms_poplogin";
		}else{
			return "Page_sms_poplogin";
		}
	}

	@Override
	public String getPageSpm() {
		if(isHistoryMode){
			return "a21et.Page_history_sms_poplogin";
		}else{
			return "a21et.Page_sms_poplogin";
		}
	}
	
	@Override
	public void initViews(View rootView) {
		// Looked up before the parent's setup and passed with the Alipay icon to showAlipay, which
		// runs only when the icon is present.
		aliuser_login_alipay_login_divider = rootView.findViewById(R.id.aliuser_login_alipay_login_divider);
		rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openHelp();
			}
		});
		needAdaptElder = false;
		super.initViews(rootView);
		
		mRecommendLoginTV = (TextView)rootView.findViewById(R.id.aliuser_switch_recommend_login);
		if(mRecommendLoginTV != null){
			mRecommendLoginTV.setOnClickListener(this);
		}
		mAlipayImageview = (ImageView)rootView.findViewById(R.id.aliuser_login_alipay_login_imageview);
		if(mAlipayImageview!=null){
			mAlipayImageview.setOnClickListener(this);
			showAlipay();
		}
		
		String nav = null;
		// A masked nickname gets the nick welcome appended and other names are only masked;
		// without a usable remembered name the generic welcome is used.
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
		if(id == R.id.aliuser_switch_recommend_login){
			addControl("otherid");
			switchToRecommendLogin();
		}else if(id == R.id.aliuser_login_alipay_login_imageview){
			// The Alipay icon starts a check action with the Alipay action code, not a direct
			// login.
			addCheckAction(LoginClickAction.ACTION_ALIPAY);
		}else{
			super.onClick(view);
		}
			
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UserTrackAdapter.pageDisAppear(getActivity());
	}
	
	private ImageView mAlipayImageview;
	public View aliuser_login_alipay_login_divider;
	@Override
	public void showAlipay() {
		AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
	}
	

	public void switchToRecommendLogin(){
		// mUserLoginActivity must be non-null. A missing intent is replaced, and the protocol
		// checkbox state goes in as "check" only when the checkbox exists.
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
    public void resizeMobileETPadding() {
        // Widths are read inside a global-layout callback because views report their real size
        // only after layout; the listener removes itself first, so the padding is applied once.
        mRegionTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int regionTVRightPadding = 20;
                final int mobileClearTVRightPadding = 30;
                // Padding is in pixels. Example: a region label 120 wide and a clear button 48
                // wide give a left padding of 140 and a right padding of 78, while the top and
                // bottom padding are kept.
                mMobileET.setPadding(mRegionTV.getWidth() + regionTVRightPadding, mMobileET.getPaddingTop(),
                        mMobileClearBtn.getWidth() + mobileClearTVRightPadding, mMobileET.getPaddingBottom());
            }
        });
    }

}
