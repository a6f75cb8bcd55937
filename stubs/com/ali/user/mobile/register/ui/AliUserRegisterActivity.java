// Stands for the login SDK's (AndroidAnnotations) mobile registration page, the base of the generated
// AliUserRegisterActivity_: the region row (opens the region choice), the number, the agreement box
// (unticked, the bind-mobile agreement dialog asks first), and the confirm button, which pre-checks
// the number with the register gateway and goes on to the SMS code page; the gateway's refusal is
// shown in an alert. The region starts as the device's (SIM, else locale). When the SMS page
// registered and logged in the number, this page closes with RESULT_OK.
package com.ali.user.mobile.register.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ali.user.mobile.helper.DialogHelper;
import com.ali.user.mobile.model.AlertModel;
import com.ali.user.mobile.register.RegisterRpc;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAbsTableView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.AlertUtil;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegPreVerifyRes;
import com.taobao.login4android.ui.AliUserBindMobileDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AliUserRegisterActivity extends AppCompatActivity {

    public static final int REQUEST_REGION = 1;
    public static final int REQUEST_SMS = 2;
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_COUNTRY_CODE = "countryCode";
    public static final String EXTRA_REGION_NAME = "regionName";
    public static final String EXTRA_TOKEN = "token";

    public AUCheckCodeGetter mCheckCode;
    public AUAbsTableView mChoiceRegion;
    public Button mBindConfirm;
    public View mRegisterView;
    public TextView mTaobaoProtocol;
    public AUInputBox mInputBox;
    public AUTitleBar mRegisterTitle;
    public AUCheckboxWithLinkText mCheckBox;

    protected String mCountryCode = "86";
    protected String mMobile;
    /** Whether the gateway asked for the picture check code. */
    protected boolean mNeedCheckCode;
    private ProgressDialog mProgress;

    public void init() {
        mRegisterTitle.setTitleText(getString(R.string.alimember_register_title));
        mRegisterTitle.setBackButtonListener(v -> finish());
        mChoiceRegion.setLeftText(getString(R.string.alimember_register_region));
        showRegion(getString(R.string.alimember_register_region_default), mCountryCode);
        mChoiceRegion.setOnClickListener(v ->
                AliUserRegisterChoiceRegionActivity_.intent(this).startForResult(REQUEST_REGION));
        mCheckCode.setVisibility(View.GONE);
        mCheckCode.setOnRefreshListener(v -> getCheckCodeUrlThread());
        mInputBox.getEtContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeButtonStatus(mNeedCheckCode);
            }
        });
        mBindConfirm.setOnClickListener(v -> onConfirm());
        changeButtonStatus(mNeedCheckCode);
        getCountryCode();
    }

    private void showRegion(String name, String code) {
        mCountryCode = code;
        mChoiceRegion.setRightText(name + " +" + code);
    }

    /** Confirm: a number is needed and the agreement ticked (else the agreement dialog asks), then the pre-check. */
    public void onConfirm() {
        mMobile = mInputBox.getInputedText();
        if (TextUtils.isEmpty(mMobile)) {
            Toast.makeText(this, R.string.alimember_register_mobile_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mCheckBox.getCheckBox().isChecked()) {
            AliUserBindMobileDialog dialog = new AliUserBindMobileDialog();
            dialog.setPostiveBtnText(getString(R.string.alimember_agree));
            dialog.setNegativeBtnText(getString(R.string.alimember_disagree));
            dialog.setPositive(v -> {
                mCheckBox.getCheckBox().setChecked(true);
                onConfirm();
            });
            dialog.setNagetive(v -> {
            });
            dialog.show(getSupportFragmentManager(), "aliuser_bind_mobile_dialog");
            return;
        }
        mBindConfirm.setEnabled(false);
        mProgress = ProgressDialog.show(this, null, getString(R.string.alimember_loading));
        doPreSms();
    }

    /** Enables confirm once a number (and, when asked for, the check code) is entered. */
    public void changeButtonStatus(boolean hasCheckcode) {
        boolean ready = !TextUtils.isEmpty(mInputBox.getInputedText())
                && (!hasCheckcode || !TextUtils.isEmpty(mCheckCode.getInputedText()));
        mBindConfirm.setEnabled(ready);
    }

    public void stopAnimation() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
        changeButtonStatus(mNeedCheckCode);
    }

    /** The picture check code: its URL from the gateway, then the picture. */
    public void getCheckCodeUrlThread() {
        String[] error = new String[1];
        org.json.JSONObject data = RegisterRpc.call("com.alipay.aliusergw.register.checkCodeUrl",
                new HashMap<String, String>(), error);
        if (data == null) {
            stopAnimation();
            return;
        }
        getCheckCodeImage(data.optString("url"));
    }

    public void getCheckCodeImage(String url) {
        try (InputStream in = new URL(url).openStream()) {
            afterSetImage(new BitmapDrawable(getResources(), in));
        } catch (Exception e) {
            stopAnimation();
        }
    }

    public void afterSetImage(Drawable drawable) {
        mCheckCode.setVisibility(View.VISIBLE);
        mCheckCode.setImage(drawable);
    }

    /** The region of the device (SIM country, else locale) among the gateway's regions. */
    public void getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        org.json.JSONArray regions = RegisterRpc.regions(new String[1]);
        for (int i = 0; regions != null && i < regions.length(); i++) {
            final org.json.JSONObject region = regions.optJSONObject(i);
            if (iso.equalsIgnoreCase(region.optString("iso"))) {
                runOnUiThread(() -> showRegion(region.optString("name"), region.optString("code")));
                return;
            }
        }
    }

    /** The gateway's pre-check of the number. */
    public void doPreSms() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mMobile);
        params.put("countryCode", mCountryCode);
        if (mNeedCheckCode) {
            params.put("checkCode", mCheckCode.getInputedText());
        }
        String[] error = new String[1];
        org.json.JSONObject data = RegisterRpc.call("com.alipay.aliusergw.register.preVerify", params, error);
        RegPreVerifyRes res = new RegPreVerifyRes();
        res.success = data != null;
        res.memo = error[0];
        if (data != null) {
            res.token = data.optString("token");
            res.mobile = mMobile;
        }
        afterDoPreSms(res);
    }

    /** Passed: the SMS code page of the number; refused: the gateway's message. */
    public void afterDoPreSms(RegPreVerifyRes tRes) {
        stopAnimation();
        if (tRes.success) {
            Intent intent = AliUserRegisterSMSActivity_.intent(this).get()
                    .putExtra(EXTRA_MOBILE, tRes.mobile)
                    .putExtra(EXTRA_COUNTRY_CODE, mCountryCode)
                    .putExtra(EXTRA_TOKEN, tRes.token);
            startActivityForResult(intent, REQUEST_SMS);
        } else {
            AlertUtil.alertConfirm(this, new AlertModel(getString(R.string.alimember_register_title), tRes.memo),
                    new DialogHelper());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REGION && data != null) {
            showRegion(data.getStringExtra(EXTRA_REGION_NAME), data.getStringExtra(EXTRA_COUNTRY_CODE));
        } else if (requestCode == REQUEST_SMS) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
