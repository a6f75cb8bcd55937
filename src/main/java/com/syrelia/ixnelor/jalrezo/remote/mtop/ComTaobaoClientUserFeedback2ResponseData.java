/*
 * Data object filled from the feedback call's response. Code and message stay null unless a setter
 * runs, and the getters return them without checks.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of com.taobao.client.user.feedback2.
 */
public class ComTaobaoClientUserFeedback2ResponseData implements IMTOPDataObject {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
