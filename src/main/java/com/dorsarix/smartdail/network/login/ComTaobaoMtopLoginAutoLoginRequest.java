/*
 * Describes the token-based auto-login call as an mtop request object. Unlike the check-code,
 * app-token, login and device-id requests, it sets NEED_ECODE to true and uses version 2.0. The
 * remaining fields are its parameters, filled by the caller with no checks.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of com.taobao.mtop.login.autoLogin: renews the session from the stored auto-login token of the user.
 */
public class ComTaobaoMtopLoginAutoLoginRequest implements IMTOPDataObject {
    private String API_NAME = "com.taobao.mtop.login.autoLogin";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = false;
    private String autoLoginToken;
    /**
     * Primitive, so it is false unless the caller sets it.
     */
    private boolean needCookie;
    /**
     * A primitive long, so an unset user id reads 0, not null. LoginDataModel and UserSessionInfo
     * hold the user id as a String, so it must be parsed to fill this field, and a non-numeric
     * value makes Long.parseLong throw NumberFormatException.
     */
    private long userId;
    private String umidToken;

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

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUmidToken() {
        return umidToken;
    }

    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

}
