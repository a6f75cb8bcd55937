/*
 * Holds the parameters for reading the blacklist, taking only secretNo, which starts null until
 * set. Name, version and flags have defaults and plain accessors, and the object reaches mtopsdk
 * as an IMTOPDataObject.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.blacklist.get";
    private String VERSION = "1.0";
    /**
     * Both flags default to true, like the add and delete requests.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private String secretNo = null;

    public String getAPI_NAME() {
        return API_NAME;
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
