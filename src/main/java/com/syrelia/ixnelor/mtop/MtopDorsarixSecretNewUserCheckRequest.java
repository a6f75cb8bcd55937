/*
 * Request object for the new-user check, carrying only userId. Unlike the call-limit request, it
 * exposes getters and setters for the API name, version and both flags. Each instance therefore
 * starts from the defaults below but can be changed before the request is sent.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 新用户校验的MTOP请求对象
 */
public class MtopDorsarixSecretNewUserCheckRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.new.user.check";//API接口名

    private String VERSION = "1.0";//版本

    /**
     * Both flags default to true for this call, as in the target-user and logout requests.
     */
    private boolean NEED_ECODE = true;//是否需要ecode

    private boolean NEED_SESSION = true;//是否需要session

    private String userId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getUserId() {
        return userId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
