/*
 * Request parameters for the automatic login call, passed to the SDK as an IMTOPDataObject. The
 * API name, version "v3" and false flags are preset, while token, topToken and umid start as null
 * and are filled in by the caller through the setters.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysAutoLoginRequest implements IMTOPDataObject {
    /**
     * Name and version identify the remote API; whatever a caller sets here is what this request
     * object reports.
     */
    private String API_NAME = "com.taobao.client.sys.autoLogin";
    private String VERSION = "v3";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private boolean needCookie = false;
    /**
     * These three stay null until set, so a request built without calling the setters carries none
     * of them.
     */
    private String token = null;
    private String topToken = null;
    private String umid = null;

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

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTopToken() {
        return topToken;
    }

    public void setTopToken(String topToken) {
        this.topToken = topToken;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }
}
