// Stand-in for the Taobao Login SDK's default app provider: the switches an app sets to configure
// the login screens (the SDK itself is not available).
package com.taobao.login4android.login;

public class DefaultTaobaoAppProvider {
    protected boolean needWindVaneInit;
    protected boolean needSsoLogin;
    protected boolean isTaobaoApp;
    protected boolean needAlipaySsoGuide;
    protected boolean needTaobaoSsoGuide;
    protected boolean needPwdGuide;
    protected String alipaySsoDesKey;

    public String getAlipaySsoDesKey() {
        return alipaySsoDesKey;
    }
}
