/*
 * Compact SMS verification-code step. It uses a smaller layout, turns off elder adaptation, titles
 * the nav bar with the code hint, and logs page and back events under small-login names.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.ui.ext.R;

/**
 * 短信登录验证码输入
 */
public class AliUserSMSLoginVerificationSmallFragment extends AliUserSMSLoginVerificationFragment {

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_sms_login_verification_small;
    }

    @Override
    public void initViews(View view) {
        needAdaptElder = false;
        super.initViews(view);
        LayoutUtil.navLayout(this.mAttachedActivity, view, getPageName(), getPageSpm(),getString(R.string.aliuser_sms_code_hint));
    }

    @Override
    public String getPageName() {
        String pageName = "Page_inputcode_poplogin";
        // With no login param, the default name is kept. Otherwise a non-empty outer source page
        // replaces it, so source page A gives A_inputcode.
        if (loginParam == null) {
            return pageName;
        }
        if (!TextUtils.isEmpty(mOutterSourcePage)) {
            pageName = mOutterSourcePage + "_inputcode";
        }
        return pageName;
    }
    
    @Override
    public String getPageSpm() {
        return "a21et.Page_inputcode_poplogin";
    }
    
    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }
    @Override
    public void onBackPress() {
        // Back here only logs and defers to the parent's handling, without dismissing.
        this.onBackPressed();
    }
    
    @Override
    public boolean onBackPressed() {
        addControl("back");
        return super.onBackPressed();
    }

}
