// Stand-in for RemoteBusiness's login registry: the app's own IRemoteLogin when one is set,
// otherwise the login SDK (com.taobao.login4android.Login), as the real default adapter does.
package com.taobao.tao.remotebusiness.login;

import com.taobao.login4android.Login;

public class RemoteLogin {

    private static volatile IRemoteLogin loginImpl;

    public static void setLoginImpl(IRemoteLogin impl) {
        loginImpl = impl;
    }

    public static IRemoteLogin getLogin() {
        IRemoteLogin impl = loginImpl;
        return impl != null ? impl : DefaultLogin.INSTANCE;
    }

    static final class DefaultLogin implements IRemoteLogin {
        static final DefaultLogin INSTANCE = new DefaultLogin();

        @Override
        public void login(onLoginListener listener, boolean showUI) {
            Login.login(showUI);
            if (Login.checkSessionValid()) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFail();
            }
        }

        @Override
        public boolean isSessionValid() {
            return Login.checkSessionValid();
        }

        @Override
        public boolean isLogining() {
            return false;
        }

        @Override
        public LoginContext getLoginContext() {
            if (!Login.checkSessionValid()) {
                return null;
            }
            LoginContext ctx = new LoginContext();
            ctx.sid = Login.getSid();
            ctx.userId = Login.getUserId();
            ctx.nickname = Login.getNick();
            return ctx;
        }
    }
}
