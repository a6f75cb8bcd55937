package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the SecretCodeSend reply: result is "true" when the gateway did it.
 */
public class MtopDorsarixSecretCodeSendResponseData implements IMTOPDataObject {

    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
