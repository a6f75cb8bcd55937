// Stand-in for RemoteBusiness's login registry: the app's own IRemoteLogin when one is set,
// otherwise the login SDK (com.taobao.login4android.Login), as the real default adapter does.
package com.taobao.tao.remotebusiness.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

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

        /** A login the login screen answers later is reported by its login broadcast. */
        @Override
        public void login(final onLoginListener listener, boolean showUI) {
            Login.login(showUI);
            if (Login.checkSessionValid()) {
                listener.onLoginSuccess();
            } else if (!showUI) {
                listener.onLoginFail();
            } else {
                LoginBroadcastHelper.registerLoginReceiver(app.common.AppHelper.getApplication(), new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)) {
                            listener.onLoginSuccess();
                        } else if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
                            listener.onLoginCancel();
                        } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(action)) {
                            listener.onLoginFail();
                        } else {
                            return;
                        }
                        LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                    }
                });
            }
        }

        @Override
        public boolean isSessionValid() {
            return Login.checkSessionValid();
        }

        @Override
        public boolean isLogining() {
            // Fixed false here, even while a login started by this class is still open; the login
            // SDK's own adapter reports a login in progress.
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
