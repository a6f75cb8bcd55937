/*
 * Sets the inherited flags of the login library's default app provider: web container setup on,
 * single sign-on login off, sign-on and password guides on.
 */
package com.dorsarix.smartdail.utils.loginSDK;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class TaobaoAppProvider extends DefaultTaobaoAppProvider {
    public TaobaoAppProvider() {
        needWindVaneInit = true;
        needSsoLogin = false;
        isTaobaoApp = false;
        needAlipaySsoGuide = true;
        needTaobaoSsoGuide = true;
        needPwdGuide = true;
        alipaySsoDesKey = "YOUR_ALIPAY_SSO_DES_KEY";
    }
}
