/*
 * Request object for mtop.dorsarix.msg.count at version 1.0, with both flags starting true. It has
 * no payload fields, so an instance carries only the name, version and two flags, each replaced
 * as-is by its setter.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixMsgCountRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.msg.count";
    private String VERSION = "1.0";
    /**
     * Both flags start true, and changing either affects only this instance.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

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
}
