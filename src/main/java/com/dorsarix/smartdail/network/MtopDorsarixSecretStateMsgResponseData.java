/*
 * Holds the reply's msg field as received; it is null when the reply leaves it out.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretStateMsgResponseData implements IMTOPDataObject {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
