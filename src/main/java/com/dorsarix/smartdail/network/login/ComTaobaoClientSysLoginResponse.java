/*
 * Ties the login reply to its payload class; getData gives the typed payload, or null when the
 * reply carried none.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply of com.taobao.client.sys.login.
 */
public class ComTaobaoClientSysLoginResponse extends BaseOutDo {

    private ComTaobaoClientSysLoginResponseData data;

    @Override
    public ComTaobaoClientSysLoginResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoClientSysLoginResponseData data) {
        this.data = data;
    }
}
