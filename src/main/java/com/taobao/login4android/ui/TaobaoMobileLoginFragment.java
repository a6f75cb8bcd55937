/*
 * Mobile-number login page that restyles the number field's hint and adds an Alipay login entry to
 * the base mobile-login fragment. Clicks on the Alipay link and the login button are routed to the
 * inherited addCheckAction with the matching LoginClickAction constant. goAlipay is overridden to
 * record trace data before handing off to AlipayAuth. Account deletion reaches the base class only
 * when the multi-account test is off, and resume and permission results are forwarded to
 * PermissionUtils.
 */
package com.taobao.login4android.ui;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.LongLifeCycleUserTrack;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.PermissionUtils;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.ext.R;
import com.taobao.login4android.TBSsoLogin;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.config.LoginSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录页
 */
public class TaobaoMobileLoginFragment extends AliUserMobileLoginFragment {

    /**
     * aso登录
     */
    public TextView mAlipayLoginTV;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login_tb;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // super.initViews must run first because mMobileET is used here.
        SpannableString sp = new SpannableString(getString(R.string.aliuser_mobile_hint));
        // The span sets size 16 in dip units (flag true) over the whole hint, and the field
        // receives a SpannedString copy.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(16, true);
        sp.setSpan(textSize, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMobileET.setHint(new SpannedString(sp));

        mAlipayLoginTV = (TextView) rootView.findViewById(R.id.ali_user_login_alipay_login_tv);
        // The Alipay link is optional in the layout; without it, no listener or showAlipay call
        // happens.
        if (mAlipayLoginTV != null) {
            mAlipayLoginTV.setOnClickListener(this);
            showAlipay();
        }
    }

    public void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayLoginTV, null);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only these two ids go through addCheckAction; all other clicks fall back to the base
        // handler.
        if (id == R.id.ali_user_login_alipay_login_tv) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        }else if (id == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDeleteAccount() {
        // When the multi-account page is enabled, deleting an account does nothing here.
        if (!isMultiAccountPageEnable()) {
            super.onDeleteAccount();
        }
    }

    public static boolean isMultiAccountPageEnable() {
        // The result is LoginSwitch's A/B region check for "enable_multi_account_new" with 10000
        // as its second argument.
        if (LoginSwitch.isInABTestRegion("enable_multi_account_new", 10000)) {
            return true;
        }
        return false;
    }

    @Override
    public void goAlipay() {
        LongLifeCycleUserTrack.setScene(getPageName());
        LoginParam param = new LoginParam();
        // As on the face-login page, a new "asoLogin" trace id is stored and logged as sdkTraceId
        // before AlipayAuth takes over.
        param.traceId = ApiReferer.generateTraceId("asoLogin", getPageName());
        param.loginSourcePage = getPageName();
        param.loginSourceSpm = getPageSpm();
        param.loginSourceType = "asoLogin";
        param.source = mSource;
        TBSsoLogin.setTraceParam(param);
        Map<String, String> map = new HashMap<>();
        map.put("sdkTraceId", param.traceId + "");
        UserTrackAdapter.control(getPageName(), getPageSpm(), "loginAction", "", "asoLogin", map);
        AlipayAuth.onAlipayLoginClick(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Errors are printed rather than thrown, so a permission failure does not break resume.
        try {
            PermissionUtils.onResume(getBaseActivity(), getPageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 999 on API 23 through 28 goes to PermissionUtils; everything else
        // reaches the base class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && requestCode == 999) {
            try {
                PermissionUtils.onActivityResult(getBaseActivity(), getPageName());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
