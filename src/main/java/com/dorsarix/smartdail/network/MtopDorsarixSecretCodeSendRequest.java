package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the mtop.dorsarix.secret.code.send API, version 1.0. NEED_ECODE and NEED_SESSION both
 * default to false, so this call does not ask for a session. Only phoneNo and vv carry request
 * data, and both stay null until their setters are called.
 */
public class MtopDorsarixSecretCodeSendRequest implements IMTOPDataObject {

    /**
     * API名字
     */
    private String API_NAME = "mtop.dorsarix.secret.code.send";

    /**
     * API版本号
     */
    private String VERSION = "1.0";

    /**
     * 是否需要ecode
     */
    private boolean NEED_ECODE = false;

    /**
     * 是否需要session
     */
    private boolean NEED_SESSION = false;

    /**
     * 手机号
     */
    private String phoneNo = null;

    private String vv = null;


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

    public String getVV() {
        return vv;
    }

    public void setVV(String vv) {
        this.vv = vv;
    }
}
