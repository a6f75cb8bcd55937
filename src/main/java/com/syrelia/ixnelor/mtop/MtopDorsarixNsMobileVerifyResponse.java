/*
 * Wraps the mobile verify payload in an mtopsdk BaseOutDo; getData returns it typed, so callers
 * need no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixNsMobileVerifyResponse extends BaseOutDo {

    private MtopDorsarixNsMobileVerifyResponseData data;

    public void setData(MtopDorsarixNsMobileVerifyResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixNsMobileVerifyResponseData getData() {
        return this.data;
    }

}
