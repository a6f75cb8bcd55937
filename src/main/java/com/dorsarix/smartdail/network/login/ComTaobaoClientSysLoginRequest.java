/*
 * Describes the password-login call as an mtop request object: a fixed API name and version, no
 * ecode and no session required, then the login parameters. Each parameter is a plain field set by
 * the caller. Nothing here encrypts the password or checks that the parameters agree. The caller
 * must therefore put in the already-encrypted password and the token from the app-token reply,
 * plus the check code and its id when one is in use.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of com.taobao.client.sys.login: user name, RSA-encrypted password, the app token, and the check code when one was asked for.
 */
public class ComTaobaoClientSysLoginRequest implements IMTOPDataObject {
    private String API_NAME = "com.taobao.client.sys.login";
    private String VERSION = "v3";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Null until set; it has to be the token paired with the public key that encrypted the
     * password, or the two will not match.
     */
    private String token;
    private String password;
    private String username;
    /**
     * Primitive flags, so both stay false unless the caller sets them.
     */
    private boolean needSSOToken;
    private boolean needCookie;
    /**
     * checkCode and checkCodeId go together: the id names the picture the code was read from, and
     * both stay null when no check code was asked for.
     */
    private String checkCode;
    private String checkCodeId;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isNeedSSOToken() {
        return needSSOToken;
    }

    public void setNeedSSOToken(boolean needSSOToken) {
        this.needSSOToken = needSSOToken;
    }

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckCodeId() {
        return checkCodeId;
    }

    public void setCheckCodeId(String checkCodeId) {
        this.checkCodeId = checkCodeId;
    }

}
