// Stands for the login SDK's (AndroidAnnotations) registration SMS page, the base of the generated
// AliUserRegisterSMSActivity_: sends a code to the number on opening (the send button sends again
// after its count-down), checks the entered code with the SMS gateway, then registers the number
// with the register gateway, which answers the new account's session; the session is kept as the
// login (Login.keepSession) and the page closes with RESULT_OK. A refused code or registration is
// shown in an alert.
package com.ali.user.mobile.register.ui;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ali.user.mobile.helper.DialogHelper;
import com.ali.user.mobile.model.AlertModel;
import com.ali.user.mobile.register.RegisterRpc;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.ali.user.mobile.utils.AlertUtil;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

public class AliUserRegisterSMSActivity extends AppCompatActivity {

    public AUTitleBar mRegisterTitle;
    public Button mNextStep;
    public AUCheckCodeHorizontalView mCheckCodeView;
    public TextView mSmsMobileTip;

    protected String mMobile;
    protected String mCountryCode;
    protected String mToken;

    public void initBackTitle() {
        mRegisterTitle.setTitleText(getString(R.string.alimember_register_sms_title));
        mRegisterTitle.setBackButtonListener(v -> finish());
    }

    public void afterViews() {
        mMobile = getIntent().getStringExtra(AliUserRegisterActivity.EXTRA_MOBILE);
        mCountryCode = getIntent().getStringExtra(AliUserRegisterActivity.EXTRA_COUNTRY_CODE);
        mToken = getIntent().getStringExtra(AliUserRegisterActivity.EXTRA_TOKEN);
        mSmsMobileTip.setText(getString(R.string.alimember_sms_sent_to, "+" + mCountryCode + " " + mMobile));
        AUCheckCodeHorizontalView.OnSendListener send = callback -> sendSmsInBackground(mMobile, "register", callback);
        mCheckCodeView.setOnSendListener(send);
        mNextStep.setOnClickListener(v -> {
            String code = mCheckCodeView.getInputBox().getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.alimember_sms_code_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            mNextStep.setEnabled(false);
            verifySms(mMobile, code);
        });
        mCheckCodeView.sendCode(send);
    }

    private Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("countryCode", mCountryCode);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private SmsGwRes smsCall(String api, Map<String, String> params) {
        String[] error = new String[1];
        SmsGwRes res = new SmsGwRes();
        res.success = RegisterRpc.call(api, params, error) != null;
        res.memo = error[0];
        return res;
    }

    public void sendSmsInBackground(String mobile, String type, SendResultCallback resultCallback) {
        afterSendSms(smsCall("com.alipay.aliusergw.sms.send", params("mobile", mobile, "type", type)), resultCallback);
    }

    public void afterSendSms(SmsGwRes smsGwRes, SendResultCallback resultCallback) {
        if (smsGwRes.success) {
            resultCallback.onSuccess();
        } else {
            resultCallback.onFail();
            Toast.makeText(this, smsGwRes.memo, Toast.LENGTH_SHORT).show();
        }
    }

    /** The SMS gateway's check of the code sent to the number. */
    public void verifySms(String mobile, String ackCode) {
        afterVerifySms(smsCall("com.alipay.aliusergw.sms.verify", params("mobile", mobile, "ackCode", ackCode)));
    }

    /** A right code goes on to the registration with it. */
    public void afterVerifySms(SmsGwRes smsGwRes) {
        if (smsGwRes.success) {
            verifySms(mCheckCodeView.getInputBox().getText().toString().trim());
        } else {
            refused(smsGwRes.memo);
        }
    }

    /** Registers the pre-checked number (its token) with the checked code. */
    public void verifySms(String code) {
        String[] error = new String[1];
        RegStatusRes res = new RegStatusRes();
        res.session = RegisterRpc.call("com.alipay.aliusergw.register.complete",
                params("token", mToken, "ackCode", code), error);
        res.success = res.session != null;
        res.memo = error[0];
        afterVerifySms(res);
    }

    /** Registered: the new account's session is the login, and the page closes. */
    public void afterVerifySms(RegStatusRes smsGwRes) {
        if (smsGwRes.success && Login.keepSession(smsGwRes.session)) {
            setResult(RESULT_OK);
            finish();
        } else {
            refused(smsGwRes.memo);
        }
    }

    private void refused(String memo) {
        mNextStep.setEnabled(true);
        AlertUtil.alertConfirm(this, new AlertModel(getString(R.string.alimember_register_sms_title), memo),
                new DialogHelper());
    }
}
