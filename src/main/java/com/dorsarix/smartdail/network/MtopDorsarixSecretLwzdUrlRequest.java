package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.lwzd.url, version 1.0. It is the only request here with
 * NEED_ECODE true, NEED_SESSION is also true, and it carries no payload fields.
 */
public class MtopDorsarixSecretLwzdUrlRequest implements IMTOPDataObject {
    /**
     * API名字
     */
    private String API_NAME = "mtop.dorsarix.secret.lwzd.url";

    /**
     * API版本号
     */
    private String VERSION = "1.0";

    /**
     * 是否需要ecode
     */
    private boolean NEED_ECODE = true;

    /**
     * 是否需要session
     */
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
