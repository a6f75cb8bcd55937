// Stands for the login SDK's one-key login page: shows the SIM's number as the carrier's
// number-auth service (NumberAuthService) tells it, masked; its button (after the agreement check)
// trades the carrier's token at the gateway (com.taobao.mtop.login.oneKeyLogin) for a session of
// that number's account, which Login keeps, and closes the screen; a link switches to SMS login.
package com.taobao.login4android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.taobao.login4android.Login;
import com.taobao.login4android.activity.auth.AlipayAuth;

import java.util.Collections;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class TaobaoOneKeyLoginFragment extends BaseLoginFragment {

    public TextView mMobileTV;
    public View mLoginBtn;
    public TextView mProtocolTV;
    /** The divider beside the Alipay entry. */
    public View dividerView;

    @Override
    public String getPageName() {
        return "Page_onekey_login";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_onekey_login";
    }

    @Override
    public void initViews(View view) {
        mMobileTV = (TextView) view.findViewById(R.id.aliuser_onekey_mobile_tv);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mProtocolTV = (TextView) view.findViewById(R.id.aliuser_protocol_tv);
        dividerView = view.findViewById(R.id.aliuser_login_alipay_login_divider);
        mLoginBtn.setOnClickListener(this);
        View sms = view.findViewById(R.id.aliuser_login_switch_smslogin);
        if (sms != null) {
            sms.setOnClickListener(this);
        }
        NumberAuthService numberAuth = ServiceFactory.getService(NumberAuthService.class);
        mMobileTV.setText(numberAuth == null ? null : numberAuth.getLoginMaskPhone());
        Map<String, Object> carrier = numberAuth == null ? null : numberAuth.getAuthInfoMap();
        ProtocolHelper.generateProtocol(ProtocolHelper.getProtocolModel(getActivity(),
                carrier == null ? "" : (String) carrier.get("protocolName"), ""), mAttachedActivity, mProtocolTV,
                getPageName(), getPageSpm(), false);
    }

    public Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return new AliUserSMSLoginVerificationFragment();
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

    @Override
    public void goAlipay() {
        AlipayAuth.onAlipayLoginClick(this);
    }

    @Override
    public void onLoginAction() {
        NumberAuthService numberAuth = ServiceFactory.getService(NumberAuthService.class);
        String token = numberAuth == null ? null : numberAuth.getLoginToken();
        if (token == null) {
            toast(getString(R.string.aliuser_login_exception));
            return;
        }
        addControl("Button-OneKeyLogin");
        mLoginBtn.setEnabled(false);
        AliUserSMSLoginVerificationFragment.callGateway("com.taobao.mtop.login.oneKeyLogin",
                Collections.singletonMap("token", token), new AliUserSMSLoginVerificationFragment.Answer() {
                    @Override
                    public void onAnswer(MtopResponse response) {
                        boolean ok = Login.keepSession(response.isApiSuccess() ? response.getDataJsonObject() : null);
                        if (!isActivityAvaiable()) {
                            return;
                        }
                        if (ok) {
                            getActivity().finish();
                        } else {
                            mLoginBtn.setEnabled(true);
                            toast(response.getRetMsg());
                        }
                    }
                });
    }
}
