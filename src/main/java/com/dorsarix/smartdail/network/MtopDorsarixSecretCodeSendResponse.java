/*
 * Wraps the send-code reply: this BaseOutDo subclass keeps one data field, and the overridden
 * getData returns it as the send-code data type.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCodeSendResponse extends BaseOutDo {
    private MtopDorsarixSecretCodeSendResponseData data;

    @Override
    public MtopDorsarixSecretCodeSendResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSecretCodeSendResponseData data) {
        this.data = data;
    }
}
