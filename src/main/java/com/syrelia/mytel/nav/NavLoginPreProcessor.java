/*
 * Navigation preprocessor that catches login and logout page URLs and handles them natively
 * instead of loading them. beforeNavTo returns true to let navigation continue and false to stop
 * it. Only intents whose host matches the login host pattern are stopped. A login path starts
 * login and registers a receiver; on success it navigates to the URL's redirectURL.
 */
package com.syrelia.mytel.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.common.AppHelper;

/**
 * login/logout拦截
 */
public class NavLoginPreProcessor implements Nav.NavPreprocessor {

    @Override
    public boolean beforeNavTo(Intent intent) {
        // Intents without data or a host can't be login links, so they pass through untouched.
        if (intent == null || intent.getData() == null) {
            return true;
        }

        final Uri uri = intent.getData();

        if (uri.getHost() == null) {
            return true;
        }

        // The pattern accepts three environment prefixes (m, wapa, waptest) under two domain
        // names.
        if (uri.getHost().matches("login\\.(m|wapa|waptest)\\.(taobao|tmall)\\.com")) {
            if (uri.getPath().matches("/login\\.htm.*")) {
                // 为了让login完成后返回，注册广播接收器获取登录结果
                LoginBroadcastHelper.registerLoginReceiver(AppHelper.getApplication(),
                        new NavLoginBroadcastReceiver(uri.getQueryParameter("redirectURL")));
                Login.login(true);
            } else if (uri.getPath().matches("/(login/){0,1}logout\\.htm.*")) {
                Login.logout(AppHelper.getApplication());
            }
            // Every matching host is swallowed, even when the path is neither login nor logout.
            return false;
        } else {
            return true;
        }
    }

    public class NavLoginBroadcastReceiver extends BroadcastReceiver {
        /**
         * Read from the login URL's redirectURL query parameter. It may be null, in which case
         * success leads nowhere.
         */
        public String redirectUrl;

        public NavLoginBroadcastReceiver(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself on success, failure or cancel. Any other action
            // leaves it registered.
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                LoginBroadcastHelper.unregisterLoginReceiver(AppHelper.getApplication(),
                        NavLoginBroadcastReceiver.this);
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Nav.from(context).toUri(redirectUrl);
                }
            } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(intent.getAction())
                    || LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(intent.getAction())) {
                LoginBroadcastHelper.unregisterLoginReceiver(AppHelper.getApplication(),
                        NavLoginBroadcastReceiver.this);
            }
        }
    }
}
