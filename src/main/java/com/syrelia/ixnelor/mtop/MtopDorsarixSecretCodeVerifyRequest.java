/*
 * Holds the parameters for the code-verify call made through mtopsdk as an IMTOPDataObject.
 * phoneNo, ackCode and userId start null until their setters run. The endpoint name, version and
 * flags have defaults and plain accessors, with no checks on any value.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretCodeVerifyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.code.verify";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Only NEED_SESSION defaults to true here; NEED_ECODE stays false, whereas the send request
     * leaves both false and the blacklist requests set both true.
     */
    private boolean NEED_SESSION = true;
    private String phoneNo = null;
    private String ackCode = null;
    private String userId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAckCode() {
        return ackCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    /**
     * Every default above can be overwritten per instance through these setters, so a reused
     * object keeps any changed name, version or flags.
     */
    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public void setAckCode(String ackCode) {
        this.ackCode = ackCode;
    }


    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

}
