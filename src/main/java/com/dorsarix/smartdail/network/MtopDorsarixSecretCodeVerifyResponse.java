/*
 * Carries the verify-code reply; getData overrides the BaseOutDo accessor so callers get the
 * verify data type without a cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCodeVerifyResponse extends BaseOutDo {
    private MtopDorsarixSecretCodeVerifyResponseData data;

    @Override
    public MtopDorsarixSecretCodeVerifyResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSecretCodeVerifyResponseData data) {
        this.data = data;
    }
}
