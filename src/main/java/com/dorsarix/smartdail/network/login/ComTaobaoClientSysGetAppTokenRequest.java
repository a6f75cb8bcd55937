/*
 * Describes the app-token call as an mtop request object: its API name and version, no ecode and
 * no session required, and key as its one parameter.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of com.taobao.client.sys.getAppToken: the RSA public key and one-time token for a password login of the account named by key.
 */
public class ComTaobaoClientSysGetAppTokenRequest implements IMTOPDataObject {
    /**
     * These are instance fields with setters, so a single object can be pointed at another API
     * name or version; the defaults fit this call.
     */
    private String API_NAME = "com.taobao.client.sys.getAppToken";
    private String VERSION = "v3";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * The only parameter besides the four call settings; nothing here checks it for null or empty.
     */
    private String key;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
