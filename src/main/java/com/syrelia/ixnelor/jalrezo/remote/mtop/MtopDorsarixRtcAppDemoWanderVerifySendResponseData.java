/*
 * Holds the reply of the verification-code send request as a code and a message, with plain
 * getters and setters; neither field is checked, so each reads null until set.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of rtc.app.demo.wander.verify.send: code "OK" when the SMS code went out.
 */
public class MtopDorsarixRtcAppDemoWanderVerifySendResponseData implements IMTOPDataObject {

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
