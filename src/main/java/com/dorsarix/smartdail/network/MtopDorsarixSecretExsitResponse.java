/*
 * Reply wrapper for the exsit call; the overridden getData returns the typed exsit response data
 * held in data.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretExsitResponse extends BaseOutDo {
    private MtopDorsarixSecretExsitResponseData data;

    @Override
    public MtopDorsarixSecretExsitResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSecretExsitResponseData data) {
        this.data = data;
    }
}
