/*
 * Ties the auto-login reply to its payload class, whose model holds the renewed session; getData
 * returns null if no payload was parsed.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply of com.taobao.mtop.login.autoLogin.
 */
public class ComTaobaoMtopLoginAutoLoginResponse extends BaseOutDo {

    private ComTaobaoMtopLoginAutoLoginResponseData data;

    @Override
    public ComTaobaoMtopLoginAutoLoginResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopLoginAutoLoginResponseData data) {
        this.data = data;
    }
}
