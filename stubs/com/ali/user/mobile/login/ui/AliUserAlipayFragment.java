// Stands for the login SDK's Alipay login page: its login button (after the agreement check) logs
// in through the Alipay client (AlipayAuth; the answer comes back to the app's ResultActivity); a
// link switches to SMS login.
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.CheckBox;

import com.ali.user.mobile.ui.R;
import com.taobao.login4android.activity.auth.AlipayAuth;

public class AliUserAlipayFragment extends BaseLoginFragment {

    public View mLoginBtn;

    @Override
    public String getPageName() {
        return "Page_alipay_login";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_alipay_login";
    }

    @Override
    public void initViews(View view) {
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mLoginBtn.setOnClickListener(this);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        View sms = view.findViewById(R.id.aliuser_login_switch_smslogin);
        if (sms != null) {
            sms.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else if (id == R.id.aliuser_login_switch_smslogin) {
            addControl("Button-ChooseSMSLogin");
            switchToSmsLogin();
        }
    }

    @Override
    public void goAlipay() {
        addControl("Button-AlipayLogin");
        AlipayAuth.onAlipayLoginClick(this);
    }
}
