// Stand-in for RemoteBusiness's login hook, used on requests that need a session.
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {

    void login(onLoginListener listener, boolean showUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();
}
