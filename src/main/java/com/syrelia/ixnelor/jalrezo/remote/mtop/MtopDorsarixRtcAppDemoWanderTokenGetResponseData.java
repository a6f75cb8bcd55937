/*
 * Holds the reply of the token request as three plain fields: a status code, a message and the
 * token object in data. Each has a getter/setter pair, and nothing checks or converts them, so a
 * getter returns null until its setter has run.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import com.belrezo.jalrezo.sdk.repositories.model.JalreZoToken;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of rtc.app.demo.wander.token.get: code and the RTC token.
 */
public class MtopDorsarixRtcAppDemoWanderTokenGetResponseData implements IMTOPDataObject {

    private String code;
    private String message;
    /**
     * Left null when no token was set, so callers must check it before use.
     */
    private JalreZoToken data;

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

    public JalreZoToken getData() {
        return data;
    }

    public void setData(JalreZoToken data) {
        this.data = data;
    }
}
