/*
 * Wraps the gateway payload in an mtopsdk BaseOutDo; getData returns it typed, so callers need no
 * cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixNsAuthGatewayResponse extends BaseOutDo {

    private MtopDorsarixNsAuthGatewayResponseData data;

    public void setData(MtopDorsarixNsAuthGatewayResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixNsAuthGatewayResponseData getData() {
        return this.data;
    }

}
