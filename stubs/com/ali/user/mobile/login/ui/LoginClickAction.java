// Stands for the login SDK's login-page actions that pass the agreement check first.
package com.ali.user.mobile.login.ui;

public class LoginClickAction {
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_ALIPAY = 1;
    public static final int ACTION_FACE = 2;
}
