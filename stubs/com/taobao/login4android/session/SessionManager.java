// Stands for the login SDK's session manager: the session the sign-in stand-in keeps.
package com.taobao.login4android.session;

import android.content.Context;

import com.taobao.login4android.Login;

public class SessionManager implements ISession {

    private static final SessionManager instance = new SessionManager();

    public static ISession getInstance(Context context) {
        return instance;
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getEcode() {
        return Login.getEcode();
    }
}
