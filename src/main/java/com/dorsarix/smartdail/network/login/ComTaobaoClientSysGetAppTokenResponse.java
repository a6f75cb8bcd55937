/*
 * Binds the app-token reply to its payload type, so getData returns it without a cast; it is null
 * if no data was parsed.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply of com.taobao.client.sys.getAppToken.
 */
public class ComTaobaoClientSysGetAppTokenResponse extends BaseOutDo {

    private ComTaobaoClientSysGetAppTokenResponseData data;

    @Override
    public ComTaobaoClientSysGetAppTokenResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoClientSysGetAppTokenResponseData data) {
        this.data = data;
    }
}
