/*
 * Response wrapper for the automatic login call; getData returns the same typed data object as
 * getResponseData, which stays null until setData runs.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoClientSysAutoLoginResponse extends BaseOutDo {

    private ComTaobaoClientSysAutoLoginResponseData data;

    @Override
    public Object getData() {
        return getResponseData();
    }

    public ComTaobaoClientSysAutoLoginResponseData getResponseData() {
        return data;
    }

    public void setData(ComTaobaoClientSysAutoLoginResponseData data) {
        this.data = data;
    }
}
