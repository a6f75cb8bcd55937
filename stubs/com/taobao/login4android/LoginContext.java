// Stands for the login SDK's shared login state flags.
package com.taobao.login4android;

public class LoginContext {
    /** True while only an Alipay SSO token (no Taobao session) is held. */
    public static volatile boolean isOnlyAlipaySsoToken;
}
