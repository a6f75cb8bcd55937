// Stands for the login SDK's session view.
package com.taobao.login4android.session;

public interface ISession {
    String getSid();

    String getNick();

    String getEcode();
}
