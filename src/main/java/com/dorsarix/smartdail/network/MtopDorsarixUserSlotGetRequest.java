/*
 * Request object for the user slot get call, holding the API name, version and two flags with
 * defaults plus a single phoneNo parameter.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixUserSlotGetRequest implements IMTOPDataObject {

    /**
     * Instance fields with defaults, so each new request starts with this name and version, and a
     * setter changes only that one request.
     */
    private String API_NAME = "mtop.dorsarix.user.slot.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Null until setPhoneNo is called, so a request built without it carries no phone number.
     */
    private String phoneNo = null;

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

}
