/*
 * Wraps the code-send payload in an mtopsdk BaseOutDo; getData returns it typed, so callers need
 * no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCodeSendResponse extends BaseOutDo {

    private MtopDorsarixSecretCodeSendResponseData data;

    public void setData(MtopDorsarixSecretCodeSendResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixSecretCodeSendResponseData getData() {
        return this.data;
    }

}
