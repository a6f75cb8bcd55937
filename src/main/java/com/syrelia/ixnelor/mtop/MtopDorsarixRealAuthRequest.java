/*
 * Request object for the secret-number call-limit query, carrying userId and secretNo. The API
 * name, version and flags are fixed private fields with no accessors here, so callers cannot
 * change them.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询隐私号通话限制的请求类
 */
public class MtopDorsarixRealAuthRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.no.call.limit.get";//API接口名

    private String VERSION = "1.0";//版本

    /**
     * Both flags are false here, unlike the new-user, target-user and logout requests, which set
     * them to true.
     */
    private boolean NEED_ECODE = false;//是否需要ecode

    private boolean NEED_SESSION = false;//是否需要session

    private String userId = null;

    private String secretNo = null;//隐私号

    public String getSecretNo() {
        return secretNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
