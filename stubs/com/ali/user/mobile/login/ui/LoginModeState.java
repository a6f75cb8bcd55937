// Stands for the login SDK's recommend-login modes: for each, which parts of the page show, the
// login button's text and the mode's name in the switch link (0 = no link).
package com.ali.user.mobile.login.ui;

import android.view.View;

import com.ali.user.mobile.ui.R;

public enum LoginModeState {
    LOCATION(View.GONE, View.GONE, View.GONE, View.GONE, R.string.aliuser_next_step, 0),
    PASSWORD(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, R.string.aliuser_login_btn_text, R.string.aliuser_login_pwd_login),
    SMS_LOGIN(View.VISIBLE, View.GONE, View.GONE, View.GONE, R.string.aliuser_next_step, R.string.aliuser_login_sms_login),
    SIM_LOGIN(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, R.string.aliuser_onekey_login_btn_text, R.string.aliuser_onekey_login_btn_text);

    public final int regionTVVisibility;
    public final int rightFuncTVVisibility;
    public final int protocolVisibility;
    public final int passwordVisibility;
    public final int loginBtnText;
    public final int loginModeName;

    LoginModeState(int regionTVVisibility, int rightFuncTVVisibility, int protocolVisibility,
            int passwordVisibility, int loginBtnText, int loginModeName) {
        this.regionTVVisibility = regionTVVisibility;
        this.rightFuncTVVisibility = rightFuncTVVisibility;
        this.protocolVisibility = protocolVisibility;
        this.passwordVisibility = passwordVisibility;
        this.loginBtnText = loginBtnText;
        this.loginModeName = loginModeName;
    }
}
