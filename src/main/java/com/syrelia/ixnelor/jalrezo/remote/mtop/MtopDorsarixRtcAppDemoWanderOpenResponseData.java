/*
 * Response holder for the open call: two status strings plus the account object under data. Fields
 * start null and the getters return whatever the setters stored, so callers must null-check data
 * before reading account details, even when code is set.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of rtc.app.demo.wander.open: code, message and the account.
 */
public class MtopDorsarixRtcAppDemoWanderOpenResponseData implements IMTOPDataObject {

    private String code;
    private String message;
    private JalreZoAccountInfo data;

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

    public JalreZoAccountInfo getData() {
        return data;
    }

    public void setData(JalreZoAccountInfo data) {
        this.data = data;
    }
}
