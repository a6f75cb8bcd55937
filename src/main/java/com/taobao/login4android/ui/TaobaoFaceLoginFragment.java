/*
 * Face-login page that adds an Alipay login entry and an optional agreement checkbox to the base
 * face-login fragment. Clicks on the Alipay link or the scan button go through addCheckAction.
 * When the "login_check_box" switch is on, onCheckLogin requires the protocol checkbox to be
 * ticked and offers an agree/disagree dialog if it is not. After that, doRealAction runs face
 * login for action 0 or goAlipay otherwise. The switch is read in initViews and kept in
 * mCheckBoxSwitch, and resume and permission activity results are forwarded to PermissionUtils.
 */
package com.taobao.login4android.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.LongLifeCycleUserTrack;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.BaseFaceLoginFragment;
import com.ali.user.mobile.login.ui.PermissionUtils;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.taobao.login4android.TBSsoLogin;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.config.LoginSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝刷脸登录页
 */
public class TaobaoFaceLoginFragment extends BaseFaceLoginFragment {

    public TextView mProtocolTV;
    /**
     * Only read as an argument to ProtocolHelper.setCheckBox; nothing in this class assigns it, so
     * it stays false unless set from outside.
     */
    public boolean mPreviousChecked;
    /**
     * Cached "login_check_box" switch (default "true"); it decides whether the agreement gate and
     * the protocol text are used.
     */
    public boolean mCheckBoxSwitch;

    /**
     * aso登录
     */
    public TextView mAlipayLoginTV;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_face_fragment_tb;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mAlipayLoginTV = (TextView)rootView.findViewById(R.id.ali_user_login_alipay_login_tv);
        if (mAlipayLoginTV != null) {
            mAlipayLoginTV.setOnClickListener(this);
            showAlipay();
        }
        mCheckBoxSwitch =  LoginSwitch.getSwitch("login_check_box", "true");
        mProtocolCB = (CheckBox) rootView.findViewById(R.id.aliuser_reg_checkbox);
        // The switch must be read before this call because setCheckBox receives its value.
        ProtocolHelper.setCheckBox(this, mProtocolCB, getPageName(), getPageSpm(), mCheckBoxSwitch, mPreviousChecked);
        mProtocolTV = (TextView) rootView.findViewById(R.id.aliuser_protocol_tv);
        // Protocol text is generated only when the gate is on, with empty start and end strings.
        if (mCheckBoxSwitch){
            generateProtocol("", "");
        }
    }

    public void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayLoginTV, null);
    }

    public void generateProtocol(String startProtocol, String endProtocol) {
        ProtocolHelper.ProtocolModel protocolModel = ProtocolHelper.getProtocolModel(getActivity(), startProtocol, endProtocol);
        ProtocolHelper.generateProtocol(protocolModel, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the Alipay link (action 1) and the scan button (action 0) are gated; every other
        // view goes to the base handler.
        if (id == R.id.ali_user_login_alipay_login_tv) {
            addCheckAction(1);
        }else if(id == R.id.aliuser_scan_login_btn){
            addCheckAction(0);
        } else {
            super.onClick(view);
        }
    }

    public void addCheckAction(final int action) {
        // With the switch off, the click acts at once without looking at the checkbox.
        if (mCheckBoxSwitch){
            onCheckLogin(action);
        }else{
            doRealAction(action);
        }
    }

    /**
     * 处理真正对应点击事件
     *
     * @param action ACTION_SCAN 0  ACTION_ALIPAY 1
     */
    public void doRealAction(int action) {
        // Any action other than 0 is treated as Alipay, so an unexpected value still calls
        // goAlipay.
        if (action == 0) {
            onFaceLogin(false);
        } else {
            goAlipay();
        }
    }

    public void onCheckLogin(final int action) {
        // The switch is checked again here, so a direct call behaves like addCheckAction.
        if (mCheckBoxSwitch){
            // A missing checkbox counts as agreed, and the action proceeds without a dialog.
            if (null != mProtocolCB && !mProtocolCB.isChecked()) {
                uiShown("checkAgreement_dialog");
                // A new dialog is built for each blocked click, and its button listeners capture
                // the requested action.
                final TaobaoRegProtocolDialogFragment protocolDialogFragment = new TaobaoRegProtocolDialogFragment();
                protocolDialogFragment.setNeedAdaptElder(needAdaptElder);
                protocolDialogFragment.setPageNameSpm(getPageName(), getPageSpm());
                protocolDialogFragment.setPostiveBtnText(getString(R.string.aliuser_agree));
                protocolDialogFragment.setNegativeBtnText(getString(R.string.aliuser_protocol_disagree));
                protocolDialogFragment.setNagetive(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button does its work only while isActive() holds; declining just
                        // closes the dialog and drops the action.
                        if (isActive()) {
                            addControl("notagreeAgreementClick");
                            protocolDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                });
                protocolDialogFragment.setPositive(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isActive()) {
                            addControl("Agreement_Button_Cancel");
                            protocolDialogFragment.dismissAllowingStateLoss();
                            // Agreeing ticks the checkbox so later clicks pass the gate without a
                            // dialog, then runs the held action.
                            mProtocolCB.setChecked(true);
                            doRealAction(action);
                        }
                    }
                });
                // getActivity() is dereferenced here, so the fragment must be attached when the
                // gate blocks a click.
                protocolDialogFragment.show(getActivity().getSupportFragmentManager(), getPageName());
            } else {
                doRealAction(action);
            }
        }else{
            doRealAction(action);
        }

    }

    public void goAlipay() {
        LongLifeCycleUserTrack.setScene(getPageName());
        LoginParam param = new LoginParam();
        // A fresh trace id tagged "asoLogin" is made per click and stored through
        // TBSsoLogin.setTraceParam before the Alipay flow starts.
        param.traceId = ApiReferer.generateTraceId("asoLogin", getPageName());
        param.loginSourcePage = getPageName();
        param.loginSourceSpm = getPageSpm();
        param.loginSourceType = "asoLogin";
        param.source = mSource;
        TBSsoLogin.setTraceParam(param);
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" puts the string "null" in the map if the trace id is null.
        map.put("sdkTraceId", param.traceId + "");
        UserTrackAdapter.control(getPageName(), getPageSpm(), "loginAction", "", "asoLogin", map);
        AlipayAuth.onAlipayLoginClick(this);
    }
 @Override
    public void onResume() {
        super.onResume();
        // Permission errors are caught and printed so they do not propagate out of onResume.
        try {
            PermissionUtils.onResume(getBaseActivity(), getPageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 999 goes to PermissionUtils only on API 23 through 28 (from M up to but not
        // including Q); other versions or codes go to the base class.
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
