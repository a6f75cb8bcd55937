// Stands for the login SDK's SMS (mobile) login page: region and mobile number (history mode fills
// in the last account's login phone), and the login button, which after the agreement check asks
// the gateway (com.taobao.mtop.login.sendSmsCode) for an SMS code and opens the code page
// (getSMSVerificationFragment) for that number; a number that is not 11 digits is refused.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;

import java.util.Collections;

import mtopsdk.mtop.domain.MtopResponse;

public class AliUserMobileLoginFragment extends BaseLoginFragment {

    public EditText mMobileET;
    public TextView mRegionTV;
    public View mMobileClearBtn;
    public View mLoginBtn;
    /** The agreement box state the previous page passed ("check"). */
    public boolean mPreviousChecked;

    @Override
    public String getPageName() {
        return "Page_SMSLogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_SMSLogin";
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle args = getArguments();
        if (args != null) {
            isHistoryMode = args.getBoolean("fromHistory", false);
            mPreviousChecked = args.getBoolean("check", false);
        }
    }

    @Override
    public void initViews(View view) {
        mMobileET = (EditText) view.findViewById(R.id.aliuser_login_mobile_et);
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mMobileClearBtn = view.findViewById(R.id.aliuser_login_mobile_clear_iv);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (android.widget.CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mLoginBtn.setOnClickListener(this);
        if (mMobileClearBtn != null) {
            mMobileClearBtn.setOnClickListener(this);
        }
        if (mProtocolCB != null) {
            mProtocolCB.setChecked(mPreviousChecked);
        }
        HistoryAccount account = mUserLoginActivity != null ? mUserLoginActivity.mHistoryAccount : null;
        if (isHistoryMode && account != null && !TextUtils.isEmpty(account.loginPhone)) {
            mMobileET.setText(account.loginPhone);
        } else {
            isHistoryMode = false;
        }
        resizeMobileETPadding();
    }

    /** Leaves room in the number field for the region label; the page's layout already does. */
    public void resizeMobileETPadding() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        } else if (id == R.id.aliuser_login_mobile_clear_iv) {
            onDeleteAccount();
        }
    }

    /** Clears the history account's number: the page becomes the plain one. */
    public void onDeleteAccount() {
        isHistoryMode = false;
        mMobileET.setText("");
    }

    @Override
    public void onLoginAction() {
        final String mobile = mMobileET.getText().toString().replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            toast(getString(R.string.aliuser_phone_number_invalidate));
            return;
        }
        addControl("Button-SendSms");
        mLoginBtn.setEnabled(false);
        AliUserSMSLoginVerificationFragment.callGateway("com.taobao.mtop.login.sendSmsCode",
                Collections.singletonMap("mobile", mobile), new AliUserSMSLoginVerificationFragment.Answer() {
                    @Override
                    public void onAnswer(MtopResponse response) {
                        if (!isActivityAvaiable()) {
                            return;
                        }
                        mLoginBtn.setEnabled(true);
                        if (!response.isApiSuccess()) {
                            toast(response.getRetMsg());
                            return;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("source", getPageName());
                            mUserLoginActivity.showFragment(getSMSVerificationFragment(), intent);
                        } catch (Exception e) {
                            toast(getString(R.string.aliuser_system_error));
                        }
                    }
                });
    }

    public Fragment getSMSVerificationFragment() throws IllegalAccessException, InstantiationException {
        return new AliUserSMSLoginVerificationFragment();
    }
}
