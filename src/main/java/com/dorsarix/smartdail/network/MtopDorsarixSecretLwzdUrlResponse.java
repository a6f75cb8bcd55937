/*
 * Reply wrapper for the lwzd URL call; the overridden getData returns the lwzd response data
 * stored in data.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretLwzdUrlResponse extends BaseOutDo {
    private MtopDorsarixSecretLwzdUrlResponseData data;
    @Override
    public MtopDorsarixSecretLwzdUrlResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSecretLwzdUrlResponseData data) {
        this.data = data;
    }


}
