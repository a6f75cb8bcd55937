/*
 * Reply wrapper for the item-info call; getData is overridden so callers receive the item-info
 * data type directly.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretItemInfoResponse extends BaseOutDo {
    private MtopDorsarixSecretItemInfoResponseData data;
    @Override
    public MtopDorsarixSecretItemInfoResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSecretItemInfoResponseData data) {
        this.data = data;
    }

}
