// Stands for the login SDK's recommend login page: one account field, the ways that account can log
// in and a "next" button. With the SIM's number offered by the carrier (NumberAuthService) it starts
// in one-key mode; else the account typed (LOCATION) picks the ways: a mobile number SMS (code page)
// or password, anything else password. Password mode signs in through Login.loginByPassword
// (an empty password is refused); SMS mode sends the code (com.taobao.mtop.login.sendSmsCode) and
// opens the code page; one-key mode trades the carrier's token (com.taobao.mtop.login.oneKeyLogin).
package com.taobao.login4android.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.LoginModeState;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.taobao.login4android.Login;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.config.LoginSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class TaobaoRecommendLoginFragment extends BaseLoginFragment {

    /** What the login flow answered for the account: its number, masked, for the SMS tip. */
    public static class LoginFlowReturnData {
        public String maskMobile;
    }

    public TextView mRegionTV;
    public EditText mLoginAccountET;
    public EditText mPasswordET;
    public View mPasswordRL;
    public TextView mTipsTV;
    public TextView mRightFuncTV;
    public TextView mLeftFuncTV;
    public TextView mProtocolTV;
    public TextView mRecommendLoginNextBtn;
    public boolean mCheckBoxSwitch;
    public String mOriginUserInput;
    public String mRecommendLoginId;
    public String mRecommendLoginType;
    public LoginParam mLoginParam;
    public LoginFlowReturnData mLoginFlowReturnData;
    public List<String> mAvailableLoginModes;
    public LoginModeState mCurrentLoginModeState;

    @Override
    public void initViews(View view) {
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mLoginAccountET = (EditText) view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_login_password_et);
        mPasswordRL = view.findViewById(R.id.aliuser_login_password_rl);
        mTipsTV = (TextView) view.findViewById(R.id.aliuser_login_tips_tv);
        mRightFuncTV = (TextView) view.findViewById(R.id.aliuser_login_forget_password_tv);
        mLeftFuncTV = (TextView) view.findViewById(R.id.aliuser_login_switch_more_login);
        mProtocolTV = (TextView) view.findViewById(R.id.aliuser_protocol_tv);
        mRecommendLoginNextBtn = (TextView) view.findViewById(R.id.aliuser_login_login_btn);
        mRegTV = (TextView) view.findViewById(R.id.aliuser_reg_tv);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mCheckBoxSwitch = LoginSwitch.getSwitch("login_check_box", "true");
        ProtocolHelper.setCheckBox(this, mProtocolCB, getPageName(), getPageSpm(), mCheckBoxSwitch,
                getArguments() != null && getArguments().getBoolean("check", false));
        mRecommendLoginNextBtn.setOnClickListener(this);
        mLoginParam = new LoginParam();
        mLoginParam.countryCode = "CN";
        mLoginParam.phoneCode = "+86";
        NumberAuthService numberAuth = ServiceFactory.getService(NumberAuthService.class);
        String sim = numberAuth == null ? null : numberAuth.getLoginMaskPhone();
        if (sim != null) {
            mRecommendLoginId = sim;
            mRecommendLoginType = LoginModeState.SIM_LOGIN.name();
            mAvailableLoginModes = new ArrayList<String>(Collections.singletonList(LoginModeState.SMS_LOGIN.name()));
            updateLoginModeState(LoginModeState.SIM_LOGIN);
        } else {
            updateLoginModeState(LoginModeState.LOCATION);
        }
    }

    /** Room in the account field for the region label; the page's layout leaves it. */
    public void resizeLoginAccountETPadding() {
    }

    public void resetLoginAccountETPadding() {
    }

    public void initRegionInfo(LoginParam loginParam) {
        mRegionTV.setText(loginParam == null || loginParam.phoneCode == null ? "+86" : loginParam.phoneCode);
        resizeLoginAccountETPadding();
    }

    /** Which parts of the page the mode shows. */
    public void updateLoginModeState(LoginModeState loginModeState) {
        mCurrentLoginModeState = loginModeState;
        mPasswordRL.setVisibility(loginModeState.passwordVisibility);
        mRecommendLoginNextBtn.setText(loginModeState.loginBtnText);
        updateOtherLoginMode(loginModeState);
    }

    /** The link to the account's other login way(s). */
    public void updateOtherLoginMode(LoginModeState loginModeState) {
    }

    public String getAccountNameForPassword(String loginId) {
        return loginId;
    }

    public void generateProtocol(String startProtocol, String endProtocol) {
        ProtocolHelper.generateProtocol(ProtocolHelper.getProtocolModel(getActivity(), startProtocol, endProtocol),
                mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);
    }

    public void viewVisibleAnimate(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void viewGoneAnimate(View view) {
        view.setVisibility(View.GONE);
    }

    /** Animates the view's height between the two values. */
    public Animator createAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    public void switchLoginModeHit(LoginModeState loginModeState) {
        UserTrackAdapter.sendControlUT(getPageName(), getPageSpm(), "switch_" + loginModeState.name(), mRecommendLoginType);
    }

    /** The menu of the account's other ways. */
    public void showMoreLoginModeMenu(final LoginModeState current) {
        BottomMenuFragment menu = getBottomMenuFragment();
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        for (String mode : mAvailableLoginModes) {
            final LoginModeState state = LoginModeState.valueOf(mode);
            if (state == current || state.loginModeName == 0) {
                continue;
            }
            MenuItem item = new MenuItem();
            item.setText(getString(state.loginModeName));
            item.setMenuItemOnClickListener(new MenuItemOnClickListener(menu, item) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    switchLoginModeHit(state);
                    updateLoginModeState(state);
                }
            });
            items.add(item);
        }
        menu.setMenuItems(items);
        menu.show(getFragmentManager(), getPageName());
    }

    public boolean isChineseMobile(String account) {
        return account != null && account.matches("1\\d{10}");
    }

    /** The login flow found the account: a number logging in by SMS. */
    public void onRecommendSmsLogin(String type, List<String> availableLoginModes, LoginParam loginParam) {
        onRecommend(type, availableLoginModes, loginParam, LoginModeState.SMS_LOGIN);
    }

    public void onRecommendPwdLogin(String type, List<String> availableLoginModes, LoginParam loginParam) {
        onRecommend(type, availableLoginModes, loginParam, LoginModeState.PASSWORD);
    }

    private void onRecommend(String type, List<String> modes, LoginParam loginParam, LoginModeState state) {
        mRecommendLoginType = type;
        mAvailableLoginModes = modes;
        mLoginParam = loginParam;
        mRecommendLoginId = loginParam.loginAccount;
        updateLoginModeState(state);
    }

    /** The login flow is limited for the account: it logs in by the ways left to it. */
    public void onFlowLimitLocked(String hitFlowLimitGate) {
    }

    public Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return new AliUserSMSLoginVerificationFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        }
    }

    @Override
    public void goAlipay() {
        AlipayAuth.onAlipayLoginClick(this);
    }

    /** "Next": what the current mode does with the account. */
    @Override
    public void onLoginAction() {
        String account = mLoginAccountET.getText().toString().trim();
        if (mCurrentLoginModeState == LoginModeState.LOCATION) {
            if (TextUtils.isEmpty(account)) {
                toast(getString(R.string.aliuser_sign_in_please_enter_username));
                return;
            }
            mOriginUserInput = account;
            LoginParam param = new LoginParam();
            param.loginAccount = account;
            param.countryCode = "CN";
            param.phoneCode = "+86";
            ArrayList<String> modes = new ArrayList<String>();
            modes.add(LoginModeState.PASSWORD.name());
            if (isChineseMobile(account)) {
                modes.add(0, LoginModeState.SMS_LOGIN.name());
                onRecommendSmsLogin(LoginModeState.SMS_LOGIN.name(), modes, param);
            } else {
                onRecommendPwdLogin(LoginModeState.PASSWORD.name(), modes, param);
            }
        } else if (mCurrentLoginModeState == LoginModeState.PASSWORD) {
            passwordLogin(mRecommendLoginId, mPasswordET.getText().toString());
        } else if (mCurrentLoginModeState == LoginModeState.SMS_LOGIN) {
            sendSmsCode(isChineseMobile(account) ? account : mRecommendLoginId);
        } else {
            NumberAuthService numberAuth = ServiceFactory.getService(NumberAuthService.class);
            gateway("com.taobao.mtop.login.oneKeyLogin", "token", numberAuth.getLoginToken(), null);
        }
    }

    private void passwordLogin(final String account, final String password) {
        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.aliuser_sign_in_please_enter_password));
            return;
        }
        mRecommendLoginNextBtn.setEnabled(false);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = Login.loginByPassword(account, password);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        done(ok, getString(R.string.aliuser_login_exception));
                    }
                });
            }
        });
    }

    private void sendSmsCode(String mobile) {
        if (!isChineseMobile(mobile)) {
            toast(getString(R.string.aliuser_phone_number_invalidate));
            return;
        }
        gateway("com.taobao.mtop.login.sendSmsCode", "mobile", mobile, mobile);
    }

    /** Calls the gateway; an SMS code sent opens the code page, a session closes the screen. */
    private void gateway(String api, String key, String value, final String codeMobile) {
        mRecommendLoginNextBtn.setEnabled(false);
        AliUserSMSLoginVerificationFragment.callGateway(api, Collections.singletonMap(key, value == null ? "" : value),
                new AliUserSMSLoginVerificationFragment.Answer() {
                    @Override
                    public void onAnswer(MtopResponse response) {
                        if (codeMobile == null) {
                            done(Login.keepSession(response.isApiSuccess() ? response.getDataJsonObject() : null),
                                    response.getRetMsg());
                            return;
                        }
                        if (!isActivityAvaiable()) {
                            return;
                        }
                        mRecommendLoginNextBtn.setEnabled(true);
                        if (!response.isApiSuccess()) {
                            toast(response.getRetMsg());
                            return;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("mobile", codeMobile);
                            intent.putExtra("source", getPageName());
                            mUserLoginActivity.showFragment(getSMSVerificationFragment(), intent);
                        } catch (Exception e) {
                            toast(getString(R.string.aliuser_system_error));
                        }
                    }
                });
    }

    private void done(boolean ok, String failure) {
        if (!isActivityAvaiable()) {
            return;
        }
        if (ok) {
            getActivity().finish();
        } else {
            mRecommendLoginNextBtn.setEnabled(true);
            toast(failure);
        }
    }
}
