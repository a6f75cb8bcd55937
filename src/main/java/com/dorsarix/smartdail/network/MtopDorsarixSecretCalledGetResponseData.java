/*
 * Holds the secretNo field of the reply, not a result field; it stays null when the reply has
 * none.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretCalledGetResponseData implements IMTOPDataObject {
    private String secretNo;

    public String getSecretNo() {
        return secretNo;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }
}
