// Stands for the login SDK's SMS code page: shows the number the code went to, and the login
// button trades number and code at the gateway (com.taobao.mtop.login.smsLogin) for a session,
// which Login keeps; then the login screen closes. An empty code is refused, a wrong one shows the
// gateway's message.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AliUserSMSLoginVerificationFragment extends BaseLoginFragment {

    /** The login this page finishes: loginAccount is the mobile number. */
    public LoginParam loginParam;
    /** The page that asked for the code. */
    public String mOutterSourcePage;
    public EditText mCodeET;
    public View mLoginBtn;

    public interface Answer {
        void onAnswer(MtopResponse response);
    }

    /** Calls a gateway API off the main thread; the answer comes back on the main thread. */
    public static void callGateway(final String api, final Map<String, String> data, final Answer answer) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MtopRequest request = new MtopRequest(api);
                request.setVersion("1.0");
                request.setDataParams(new HashMap<String, String>(data));
                final MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(response);
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_sms_login_verification;
    }

    @Override
    public String getPageName() {
        return "Page_SMSLoginVerification";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_SMSLoginVerification";
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle args = getArguments();
        if (args != null && args.getString("mobile") != null) {
            loginParam = new LoginParam();
            loginParam.loginAccount = args.getString("mobile");
            loginParam.source = mSource;
            mOutterSourcePage = mSource;
        }
    }

    @Override
    public void initViews(View view) {
        mCodeET = (EditText) view.findViewById(R.id.aliuser_login_sms_code_et);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mLoginBtn.setOnClickListener(this);
        TextView mobileTV = (TextView) view.findViewById(R.id.aliuser_login_mobile_tv);
        if (mobileTV != null && loginParam != null) {
            mobileTV.setText(loginParam.loginAccount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aliuser_login_login_btn) {
            onLoginAction();
        }
    }

    @Override
    public void onLoginAction() {
        String code = mCodeET.getText().toString().trim();
        if (loginParam == null || TextUtils.isEmpty(code)) {
            toast(getString(R.string.aliuser_signup_error_verification_code_invalidate));
            return;
        }
        addControl("Button-Login");
        mLoginBtn.setEnabled(false);
        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile", loginParam.loginAccount);
        data.put("code", code);
        callGateway("com.taobao.mtop.login.smsLogin", data, new Answer() {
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

    /** Back returns to the number page (the SDK's pages stack there). */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
