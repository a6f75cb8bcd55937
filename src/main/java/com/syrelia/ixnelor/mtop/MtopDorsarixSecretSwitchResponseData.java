package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the SecretSwitch reply: result is "true" when the gateway did it.
 */
public class MtopDorsarixSecretSwitchResponseData implements IMTOPDataObject {

    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
