/*
 * Request bean for the wander open call. Alongside the usual metadata (version "1.0", both flags
 * true) it carries a phone number, a verification code, a ticket and an open flag. Plain accessors
 * only, with no checks that the strings are present or well-formed.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixRtcAppDemoWanderOpenRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.dorsarix.rtc.app.demo.wander.open";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * phoneNumber, verifyCode and ticket all start null. Nothing here enforces that they are set
     * before the object is used.
     */
    private String phoneNumber = null;

    private String verifyCode = null;

    private String ticket = null;

    /**
     * open is a primitive boolean and defaults to false. Calling setOpen(true) is the only way
     * this object reports true from isOpen.
     */
    private boolean open = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTicket() {
        return ticket;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
