package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A renewed session: sid, ecode, user id, nick, the next auto-login token and the cookies ("name=v; Domain=..; Expires=..; Path=..").
 */
public class LoginDataModel implements IMTOPDataObject {
    public String sid;
    public String ecode;
    public String userId;
    public String nick;
    public String autoLoginToken;
    public String[] cookies;
}
