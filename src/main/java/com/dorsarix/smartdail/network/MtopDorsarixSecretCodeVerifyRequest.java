/*
 * Builds the body of the verify-code call. Its three payload fields are phoneNo, ackCode and
 * userId, and each is null until its setter runs. API_NAME, VERSION and both flags start at fixed
 * defaults, and the setters can replace them for this instance only.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.code.verify, version 1.0. Unlike the send request, NEED_SESSION
 * defaults to true here, while NEED_ECODE stays false.
 */
public class MtopDorsarixSecretCodeVerifyRequest implements IMTOPDataObject {
    /**
     * API名字
     */
    private String API_NAME = "mtop.dorsarix.secret.code.verify";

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
    private boolean NEED_SESSION = true;

    /**
     * 手机号
     */
    private String phoneNo = null;

    /**
     * Null by default like phoneNo, so the request carries whatever value was set last; this class
     * does no format check.
     */
    private String ackCode = null;

    private String userId = null;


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

    /**
     * Returns true unless setNEED_SESSION(false) was called, because this request starts with the
     * session flag on.
     */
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

    public String getAckCode() {
        return ackCode;
    }

    public void setAckCode(String ackCode) {
        this.ackCode = ackCode;
    }

    /**
     * This accessor is independent of phoneNo, and nothing here keeps the two consistent with each
     * other.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
