/*
 * Holds one saved session as a serializable bean. Fastjson reads and writes it through these
 * getters and setters, and Java serialization through the field names. Renaming either changes the
 * saved form, and sessions saved before the change would no longer fill that field.
 */
package com.dorsarix.smartdail.network.login;

/**
 * The logged-in session as saved by SessionManager (fastjson): sid, ecode, user id, nick, auto-login token, login time, SSO token and how the login was made.
 */
public class UserSessionInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String sid;
    private String ecode;
    /**
     * Spelled userID, so fastjson uses the key userID, not the userId key of LoginDataModel; the
     * two differ in case and do not map onto each other by themselves.
     */
    private String userID;
    private String nick;
    private String token;
    /**
     * A primitive long, so it reads 0 until set; nothing here fixes or converts its unit.
     */
    private long loginTime;
    private String ssoToken;
    private String loginType;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

}
