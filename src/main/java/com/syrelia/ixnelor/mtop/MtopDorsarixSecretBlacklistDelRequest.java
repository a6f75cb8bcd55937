/*
 * Holds the parameters for removing blacklist entries, with the same fields and defaults as the
 * add request: secretNo and the single-string blacks start null. It reaches mtopsdk as an
 * IMTOPDataObject.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistDelRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.blacklist.del";
    private String VERSION = "1.0";
    /**
     * Both flags default to true, as in the other blacklist requests.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private String secretNo = null;
    private String blacks = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getBlacks() {
        return blacks;
    }

    public String getSecretNo() {
        return secretNo;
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

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public void setBlacks(String blacks) {
        this.blacks = blacks;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }
}
