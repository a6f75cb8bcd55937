/*
 * Request bean for the wander verify send call. It carries a phoneNumber and a ticket next to the
 * metadata fields (version "1.0", both flags true). Its field set overlaps the open request's
 * phoneNumber and ticket. Nothing here copies values between the two classes, so a caller must set
 * them on each object separately.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixRtcAppDemoWanderVerifySendRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.dorsarix.rtc.app.demo.wander.verify.send";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * phoneNumber and ticket default to null. Their setters store any String unchanged, with no
     * format or length checks.
     */
    private String phoneNumber = null;

    private String ticket = null;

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

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
