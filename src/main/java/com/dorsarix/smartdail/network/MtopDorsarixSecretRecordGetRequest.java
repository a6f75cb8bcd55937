/*
 * Plain data object for an mtop call: each field has a getter and a setter, through which the API
 * name, version, the ECODE and session flags, and the two numbers are read and written.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the mtop.dorsarix.secret.record.get API, version 1.0. NEED_ECODE and NEED_SESSION
 * default to true; phoneNo and peerNo stay null until set.
 */
public class MtopDorsarixSecretRecordGetRequest implements IMTOPDataObject {
    /**
     * API_NAME and VERSION are instance fields with setters, so a single instance can be pointed
     * at another API name or version.
     */
    private String        API_NAME         = "mtop.dorsarix.secret.record.get";
    private String        VERSION          = "1.0";
    private boolean       NEED_ECODE       = true;
    private boolean      NEED_SESSION     = true;
    /**
     * Both numbers are held as strings, and no format check is made here.
     */
    private String phoneNo;
    private String peerNo;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPeerNo() {
        return peerNo;
    }

    public void setPeerNo(String peerNo) {
        this.peerNo = peerNo;
    }

}
