// Stands for the login SDK's password login page: account and password fields, the login button,
// first-login / history blocks and the switch to SMS login. The login button (after the agreement
// check) refuses an empty account or password with a toast; otherwise it signs in through the
// sign-in stand-in (Login.loginByPassword) off the main thread and closes the screen on success.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;
import com.taobao.login4android.Login;

public class AliUserLoginFragment extends BaseLoginFragment {

    public EditText mAccountET;
    public EditText mPasswordET;
    public View mLoginBtn;
    public View mFirstLoginLL;
    public View mHistoryLoginLL;
    public TextView mSwitchSmsLoginBtn;
    public TextView mSwitchMoreLoginBtn;
    public TextView mSwitchFaceLoginBtn;
    /** The plain (non-history) page even when an account logged in here before. */
    public boolean isForceNormalMode;
    public boolean isDegrade;
    /** Account to fill in (the screen's "account" extra). */
    public String mCurrentAccount;
    public String mCurrentSelectedAccount;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }

    @Override
    public String getPageName() {
        return "Page_Login1";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_Login1";
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle args = getArguments();
        if (args != null) {
            isForceNormalMode = args.getBoolean("forceNormalMode", false);
            mCurrentAccount = args.getString("account");
        }
    }

    @Override
    public void initViews(View view) {
        mAccountET = (EditText) view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_login_password_et);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mFirstLoginLL = view.findViewById(R.id.aliuser_login_normal_ll);
        mHistoryLoginLL = view.findViewById(R.id.aliuser_login_history_ll);
        mSwitchSmsLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_smslogin);
        mSwitchMoreLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_more_login);
        mSwitchFaceLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_face_login);
        mRegTV = (TextView) view.findViewById(R.id.aliuser_reg_tv);
        mLoginBtn.setOnClickListener(this);
        if (mSwitchSmsLoginBtn != null) {
            mSwitchSmsLoginBtn.setOnClickListener(this);
        }
        mAccountET.addTextChangedListener(new Watcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeAccountChange();
            }
        });
        mPasswordET.addTextChangedListener(new Watcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforePasspordChange();
            }
        });
        initMode();
    }

    /** Plain page when forced or when no account logged in here before; else the history page. */
    public void initMode() {
        if (!isForceNormalMode && mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null) {
            isHistoryMode = true;
            switchToHistoryMode(mUserLoginActivity.mHistoryAccount);
        } else {
            isHistoryMode = false;
            switchMode(false, null);
            if (!TextUtils.isEmpty(mCurrentAccount)) {
                mAccountET.setText(mCurrentAccount);
            }
        }
    }

    public void switchToHistoryMode(HistoryAccount historyAccount) {
        mCurrentSelectedAccount = historyAccount.userInputName;
        mAccountET.setText(mCurrentSelectedAccount);
        switchMode(true, historyAccount);
    }

    public void switchMode(boolean isHistory, HistoryAccount account) {
        if (mFirstLoginLL != null) {
            mFirstLoginLL.setVisibility(isHistory ? View.GONE : View.VISIBLE);
        }
        if (mHistoryLoginLL != null) {
            mHistoryLoginLL.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        }
        if (mSwitchSmsLoginBtn != null) {
            mSwitchSmsLoginBtn.setVisibility(
                    DataProviderFactory.getDataProvider().supportMobileLogin() ? View.VISIBLE : View.GONE);
        }
    }

    public void beforeAccountChange() {
    }

    public void beforePasspordChange() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        } else if (id == R.id.aliuser_login_switch_smslogin) {
            addControl("Button-ChooseSMSLogin");
            switchToSmsLogin(isHistoryMode);
        }
    }

    /** Password login: an empty account or password is refused; else the sign-in runs off the main thread. */
    @Override
    public void onLoginAction() {
        final String account = mAccountET.getText().toString().trim();
        final String password = mPasswordET.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast(getString(R.string.aliuser_sign_in_please_enter_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.aliuser_sign_in_please_enter_password));
            return;
        }
        addControl("Button-Login");
        mLoginBtn.setEnabled(false);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = Login.loginByPassword(account, password);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoginResult(success);
                    }
                });
            }
        }, "aliuser-login").start();
    }

    /** Success closes the login screen; a failure says so and lets the user try again. */
    public void onLoginResult(boolean success) {
        if (!isActivityAvaiable()) {
            return;
        }
        if (success) {
            // On success the activity is finished directly, not through
            // UserLoginActivity.doFinishThing as BaseFragment.dismiss does.
            getActivity().finish();
        } else {
            mLoginBtn.setEnabled(true);
            toast(getString(R.string.aliuser_login_exception));
        }
    }

    private abstract static class Watcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
