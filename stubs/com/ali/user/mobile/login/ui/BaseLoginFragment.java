// Stands for the login SDK's base of the login pages: the hosting UserLoginActivity, history mode,
// the agreement check box and register entry (the register link opens the registration page;
// registered and logged in, the login screen closes), the source of the login, the agreement check before
// an action (addCheckAction -> doRealAction), and the switches between login pages.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity_;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;

public class BaseLoginFragment extends BaseFragment {

    public UserLoginActivity mUserLoginActivity;
    public boolean isHistoryMode;
    public CheckBox mProtocolCB;
    public TextView mRegTV;
    /** Where the login was asked from (the "source" extra of the login screen). */
    public String mSource;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    public static final int REQUEST_REGISTER = 0x52;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRegTV != null) {
            mRegTV.setOnClickListener(v -> goRegister());
        }
    }

    /** The register link: the mobile registration page. */
    public void goRegister() {
        addControl("Button-Reg");
        startActivityForResult(AliUserRegisterActivity_.intent(getActivity()).get(), REQUEST_REGISTER);
    }

    /** Registered (and so logged in): the login screen closes. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == android.app.Activity.RESULT_OK && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Reads the page's arguments (the login screen's extras). */
    public void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            mSource = args.getString("source");
        }
    }

    public BottomMenuFragment getBottomMenuFragment() {
        return new BottomMenuFragment();
    }

    /** Shows the Alipay entry where the page has one. */
    public void showAlipay() {
    }

    /** Alipay login; pages offering it override this. */
    public void goAlipay() {
    }

    /** The page's own login (password, SMS...); pages override this. */
    public void onLoginAction() {
    }

    /** Runs an action once the agreement box, where the page has one, is ticked. */
    public void addCheckAction(int action) {
        if (mProtocolCB != null && !mProtocolCB.isChecked()) {
            toast(getString(R.string.aliuser_protocol_check_tips));
            return;
        }
        doRealAction(action);
    }

    public void doRealAction(int action) {
        if (action == LoginClickAction.ACTION_ALIPAY) {
            goAlipay();
        } else if (action == LoginClickAction.ACTION_LOGIN) {
            onLoginAction();
        }
    }

    /** Goes to the password login page; the agreement box's state goes along as "check". */
    public void switchToPwdLogin() {
        if (mUserLoginActivity == null) {
            return;
        }
        Intent intent = new Intent();
        if (mProtocolCB != null) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        mUserLoginActivity.gotoPwdLoginFragment(intent);
    }

    public void switchToSmsLogin() {
        switchToSmsLogin(false);
    }

    /** Goes to the SMS (mobile) login page; the agreement box's state goes along as "check". */
    public void switchToSmsLogin(boolean fromHistory) {
        if (mUserLoginActivity == null) {
            return;
        }
        Intent intent = new Intent();
        if (mProtocolCB != null) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        intent.putExtra("fromHistory", fromHistory);
        mUserLoginActivity.gotoMobileLoginFragment(intent);
    }
}
