/*
 * Wraps the verify payload in an mtopsdk BaseOutDo; getData returns it typed, so callers need no
 * cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixNsAuthVerifyResponse extends BaseOutDo {

    private MtopDorsarixNsAuthVerifyResponseData data;

    public void setData(MtopDorsarixNsAuthVerifyResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixNsAuthVerifyResponseData getData() {
        return this.data;
    }

}
