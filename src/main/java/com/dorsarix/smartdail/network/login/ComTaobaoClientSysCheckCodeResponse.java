/*
 * Wraps the check-code reply for the mtop SDK: getData overrides the base type with the concrete
 * payload, which stays null until the SDK fills it through setData.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply of com.taobao.client.sys.checkCode.
 */
public class ComTaobaoClientSysCheckCodeResponse extends BaseOutDo {

    private ComTaobaoClientSysCheckCodeResponseData data;

    @Override
    public ComTaobaoClientSysCheckCodeResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoClientSysCheckCodeResponseData data) {
        this.data = data;
    }
}
