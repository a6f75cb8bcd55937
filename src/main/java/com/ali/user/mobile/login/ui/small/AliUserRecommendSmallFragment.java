/*
 * Compact version of the recommended-login screen. It uses a smaller layout and wires the help,
 * Alipay and registration controls in initViews. It also rebuilds the visible controls whenever
 * the login mode changes. updateLoginModeState sets the account text, region label, protocol text
 * and password row for the chosen mode, then calls updateOtherLoginMode. That method uses the
 * number of available modes to decide whether the left link switches straight to one other mode,
 * opens a menu of modes, or is hidden. The link's click handlers call updateLoginModeState again,
 * so user choices loop through the two methods.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.LoginModeState;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.WidgetExtension;
import com.ali.user.mobile.utils.ScreenUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoRecommendLoginFragment;

import java.util.ArrayList;

public class AliUserRecommendSmallFragment extends TaobaoRecommendLoginFragment {

    private ImageView mAlipayImageview;
    
    public View aliuser_login_alipay_login_divider;
    
    public View aliuser_login_forget_pwd_divider;
    
    public View aliuser_divider_reg;
    
    public static final int REG_HEIGHT = 280;
    
    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_recommend_login_small;
    }

    @Override
    public void resizeLoginAccountETPadding() {
        // The region label's width is only known after layout, so the padding is applied in a
        // one-shot global layout listener. The listener removes itself first so later layout
        // passes do not pad the field again. For example, a 60px-wide label gives the field a left
        // padding of 80px.
        mRegionTV.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mLoginAccountET.setPadding(mRegionTV.getWidth() + 20,
                                mLoginAccountET.getPaddingTop(), mLoginAccountET.getPaddingRight(), mLoginAccountET.getPaddingBottom());
                    }
                });
    }

    @Override
    public void resetLoginAccountETPadding() {
        // Restores a fixed 30px left padding when no region label sits inside the field, and keeps
        // the top, right and bottom padding as they are.
        mLoginAccountET.setPadding(30, mLoginAccountET.getPaddingTop(), mLoginAccountET.getPaddingRight(), mLoginAccountET.getPaddingBottom());
    }

    @Override
    public BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment fragment = new BottomMenuFragment();
        fragment.setTransparent(false);
        return fragment;
    }

    @Override
    public void initViews(View view) {
    	// The dividers are looked up before super.initViews, so they are already assigned if the
    	// parent's setup reaches the overrides here that use them.
    	aliuser_login_alipay_login_divider = view.findViewById(R.id.aliuser_login_alipay_login_divider);
    	aliuser_login_forget_pwd_divider = view.findViewById(R.id.aliuser_login_forget_pwd_divider);
    	aliuser_divider_reg =  view.findViewById(R.id.aliuser_divider_reg);
    	
        view.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelp();
            }
        });
        // Set before super.initViews so the parent's view setup sees elder adaptation already
        // turned off.
        needAdaptElder = false;
        super.initViews(view);
        mAlipayImageview = (ImageView)view.findViewById(R.id.aliuser_login_alipay_login_imageview);
        // The Alipay icon may be absent from the layout, so click wiring and showAlipay run only
        // when it exists, and showAlipay never gets a null image view from here.
        if(mAlipayImageview != null){
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        LayoutUtil.navLayout(this.mAttachedActivity, view, getPageName(), getPageSpm(),getString(R.string.aliuser_login_welcome));

        // The hosting activity's mShowRegTV flag shows or hides the registration link and its
        // divider together. If either view is missing, neither is touched.
        if (mUserLoginActivity.mShowRegTV) {
            if (mRegTV != null && aliuser_divider_reg != null) {
                mRegTV.setVisibility(View.VISIBLE);
                aliuser_divider_reg.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRegTV != null && aliuser_divider_reg != null) {
                mRegTV.setVisibility(View.GONE);
                aliuser_divider_reg.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void viewVisibleAnimate(View view) {
        view.setVisibility(View.VISIBLE);
        // Makes the view visible, then runs the animator from createAnimator over a range of 0 to
        // 48dp in pixels, which is 144px on a density-3 screen.
        createAnimator(view, 0, ScreenUtil.dip2px(getContext(), 48.0F)).start();
    }
    
    @Override
    public void onClick(View v) {
        // The Alipay icon goes through addCheckAction with the Alipay action instead of starting a
        // login directly. Every other click is left to the parent.
        if(v.getId() == R.id.aliuser_login_alipay_login_imageview){
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        }else{
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "Page_poplogin";
    }
    
    @Override
    public void showAlipay(){
        AlipayAuth.showAlipay(this,mAlipayImageview,aliuser_login_alipay_login_divider);
    }
    
    @Override
    public boolean onBackPressed() {
        // Logs a back control event and returns false, so the back press is never reported as
        // consumed.
        addControl("back");
        return false;
    }
    
    @Override
    public void onBackPress() {
        // Tracks the back event through onBackPressed, then dismisses this fragment.
        this.onBackPressed();
        super.dismiss();
    }
    
    /**
     * 获取推荐登录过程中三种登录方式切换逻辑
     */
    @Override
    public void updateLoginModeState(final LoginModeState loginModeState) {
        // The new mode is stored first because updateOtherLoginMode, called at the end, compares
        // against mCurrentLoginModeState.
        mCurrentLoginModeState = loginModeState;
        if (mTipsTV != null) {
            mTipsTV.setVisibility(View.GONE);
        }
        mRegionTV.setVisibility(loginModeState.regionTVVisibility);
        // The account text depends on the mode. LOCATION restores what the user first typed, and
        // PASSWORD shows the recommended id as formatted by getAccountNameForPassword. SMS_LOGIN
        // leaves the text as it is, and any other mode shows the raw recommended id.
        if (loginModeState == LoginModeState.LOCATION) {
            mLoginAccountET.setText(mOriginUserInput);
        }else if(loginModeState == LoginModeState.PASSWORD) {
            mLoginAccountET.setText(getAccountNameForPassword(mRecommendLoginId));
        } else if (loginModeState == LoginModeState.SMS_LOGIN) {
            // The SMS tip needs a masked mobile number from the flow data. When the tip is shown,
            // it replaces the region label, overriding the visibility set just above.
            if (mLoginFlowReturnData != null && !TextUtils.isEmpty(mLoginFlowReturnData.maskMobile) && mTipsTV != null) {
                mTipsTV.setVisibility(View.VISIBLE);
                mRegionTV.setVisibility(View.GONE);
                mTipsTV.setText(getString(R.string.aliuser_sms_nick_login_tips, mLoginFlowReturnData.maskMobile + " "));
            }
        }else{
            mLoginAccountET.setText(mRecommendLoginId);
        }
        // SMS and SIM modes get their region info from the login param, which may change the
        // field's padding. Other modes go back to the fixed padding.
        if (loginModeState == LoginModeState.SMS_LOGIN
                || loginModeState == LoginModeState.SIM_LOGIN) {
            initRegionInfo(mLoginParam);
        } else {
            resetLoginAccountETPadding();
        }
        mRightFuncTV.setVisibility(loginModeState.rightFuncTVVisibility);
        aliuser_login_forget_pwd_divider.setVisibility(loginModeState.rightFuncTVVisibility);
        
        // With the checkbox switch on, the protocol text is always shown and rebuilt. The
        // number-auth service's protocol name and URL are used only when the mode asks for a
        // visible protocol and both the service and its map exist; otherwise empty strings are
        // passed.
        if (mCheckBoxSwitch) {
            mProtocolTV.setVisibility(View.VISIBLE);
            String linkname = "";
            String linkUrl = "";
            if (loginModeState.protocolVisibility == View.VISIBLE) {
                if(ServiceFactory.getService(NumberAuthService.class) != null && ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap() != null){
                    linkname = (String) ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().get("protocolName");
                    linkUrl = (String) ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().get("protocolURL");
                }
            }
            generateProtocol(linkname, linkUrl);
        } else {
            if (mProtocolTV != null) {
                mProtocolTV.setVisibility(loginModeState.protocolVisibility);
                mProtocolTV.setText(getString(R.string.aliuser_onekey_login_help));
            }
        }
        if (loginModeState.passwordVisibility == View.VISIBLE) {
            viewVisibleAnimate(mPasswordRL);
        } else {
            viewGoneAnimate(mPasswordRL);
        }
        mRecommendLoginNextBtn.setText(loginModeState.loginBtnText);
        // The left link is rebuilt last, after the mode and right-side link are settled.
        updateOtherLoginMode(loginModeState);
    }//updateloginmodestate
    
    @Override
    public void updateOtherLoginMode(final LoginModeState loginModeState) {
        // Branches on the number of available modes. None hides the link, and one offers a direct
        // switch only in SIM mode. Two offers the mode that is not current, except on LOCATION or
        // in SIM mode, and more (or two in SIM mode) open a menu. For example, modes PASSWORD and
        // SMS_LOGIN while in PASSWORD show the SMS_LOGIN label.
        if (mAvailableLoginModes == null || mAvailableLoginModes.size() == 0) {
            mLeftFuncTV.setVisibility(View.GONE);
            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            return;
        }
        if (mAvailableLoginModes.size() == 1 && mCurrentLoginModeState == LoginModeState.SIM_LOGIN) {
            final LoginModeState otherLoginMode = LoginModeState.valueOf(mAvailableLoginModes.get(0));
            // loginModeName is passed to setText as a string resource id. A value of zero or less
            // means the mode has no label, so the link and divider are hidden.
            if (otherLoginMode.loginModeName > 0) {
                mLeftFuncTV.setVisibility(View.VISIBLE);
                mLeftFuncTV.setText(otherLoginMode.loginModeName);
                mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the switch, then re-enters updateLoginModeState, which rebuilds
                        // this link for the newly chosen mode.
                        switchLoginModeHit(otherLoginMode);
                        updateLoginModeState(otherLoginMode);
                    }
                });
            } else {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            }
        } else if(mAvailableLoginModes.size() == 1){
            mLeftFuncTV.setVisibility(View.GONE);
            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
        } else if (mAvailableLoginModes.size() == 2 && mCurrentLoginModeState != LoginModeState.SIM_LOGIN) {
            if (loginModeState != LoginModeState.LOCATION) {
                // Picks the listed mode whose name differs from the current one. If both entries
                // differ, the later one overwrites the earlier.
                for (String loginMode : mAvailableLoginModes) {
                    if (!TextUtils.equals(loginModeState.name(), loginMode)) {
                        final LoginModeState otherLoginMode = LoginModeState.valueOf(loginMode);
                        if (otherLoginMode.loginModeName > 0) {
                            mLeftFuncTV.setVisibility(View.VISIBLE);
                            mLeftFuncTV.setText(otherLoginMode.loginModeName);
                            mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchLoginModeHit(otherLoginMode);
                                    updateLoginModeState(otherLoginMode);
                                }
                            });
                        } else {
                            mLeftFuncTV.setVisibility(View.GONE);
                            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            }
        } else {
            // Covers more than two modes, or two while in SIM mode. The link logs a chooseother
            // event and then opens the menu of modes.
            if (loginModeState != LoginModeState.LOCATION) {
                mLeftFuncTV.setVisibility(View.VISIBLE);
                mLeftFuncTV.setText(R.string.aliuser_login_more_login);
                mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserTrackAdapter.sendControlUT(getPageName(), getPageSpm(), "chooseother",mRecommendLoginType);
                        showMoreLoginModeMenu(loginModeState);
                    }
                });
            } else {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            }
        }
    }//updateotherloginmode
    
    @Override
    public String getPageSpm() {
        return "a21et.b28357505";
    }

    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }
    
    @Override
    public void onFlowLimitLocked(String hitFlowLimitGate) {
        // Flow-limit events are ignored once the fragment is no longer active.
        if (!isActive()) {
            return;
        }
        ArrayList<String> availableLoginModes = new ArrayList<>();
        // Password is always offered, and the new param defaults to the CN region with the +86
        // code. SMS is added and started only when isChineseMobile accepts the gate value;
        // otherwise password login starts.
        availableLoginModes.add(LoginModeState.PASSWORD.name());
        LoginParam loginParam = new LoginParam();
        loginParam.loginAccount = hitFlowLimitGate;
        loginParam.countryCode = "CN";
        loginParam.phoneCode = "+86";
        if (isChineseMobile(hitFlowLimitGate)) {
            //手机号登录场景
            availableLoginModes.add(LoginModeState.SMS_LOGIN.name());
            onRecommendSmsLogin(LoginModeState.SMS_LOGIN.name(), availableLoginModes, loginParam);
        } else {
            onRecommendPwdLogin(LoginModeState.PASSWORD.name(), availableLoginModes, loginParam);
        }
    }
    
    @Override
    public Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        WidgetExtension mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        // A small SMS fragment class registered through the appearance extensions takes priority
        // and is built by reflection, which is why the reflective exceptions are declared.
        // Otherwise the built-in small verification fragment is returned.
        if (mAppreanceExtentions != null && mAppreanceExtentions.getSmallSMSVerificationLoginFragment() != null) {
            return (Fragment) mAppreanceExtentions.getSmallSMSVerificationLoginFragment().newInstance();
        }
        return new AliUserSMSLoginVerificationSmallFragment();
    }
    
}
