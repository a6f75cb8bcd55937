/*
 * Holds the parameters for the code-send call made through mtopsdk as an IMTOPDataObject. phoneNo
 * and vv start null until set. The endpoint name, version and both flags carry defaults and have
 * plain accessors.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretCodeSendRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.code.send";
    private String VERSION = "1.0";
    /**
     * Both flags default to false, while the matching code-verify request sets NEED_SESSION to
     * true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String phoneNo = null;
    private String vv = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getVERSION() {
        return VERSION;
    }

    /**
     * The accessor is named getVV rather than getVv, so bean-style property lookup sees the name
     * VV, not the field name vv.
     */
    public String getVV() {
        return vv;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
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

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public void setVV(String vv) {
        this.vv = vv;
    }


}
