// Stand-in for the login SDK's facade (owned by the login part). login() first signs the remembered
// account in again without UI, as the SDK's auto-login does; failing that, login(true) opens the login
// screen (com.ali.user.mobile.login.ui.UserLoginActivity) and login(false) fails. The screen's page
// signs in with loginByPassword: the account logs in as the nick of the gateway's login API (the
// SDK's EasyLoginBusiness mock login, with the remembered account's user id when it matches), the
// session is registered with the MTOP client, and the account is remembered. logout() drops the
// session and the auto-login (the account stays as history for the screen). Each tells the app's login receivers
// (LoginBroadcastHelper) by a NOTIFY_LOGIN_SUCCESS/FAILED/LOGOUT broadcast.
package com.taobao.login4android;


import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class Login {

    private static volatile String sid;
    private static volatile String userId;
    private static volatile String nick;
    private static volatile org.json.JSONObject session;
    private static volatile android.content.Context appContext;

    public static boolean checkSessionValid() {
        return sid != null;
    }

    public static String getSid() {
        return sid;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getNick() {
        return nick;
    }

    /** The account's user name: the stand-in's accounts are named by their nick. */
    public static String getUserName() {
        return nick;
    }

    /** The stand-in's accounts have no head picture. */
    public static String getHeadPicLink() {
        return null;
    }

    /** The login token, ecode and SSO token of the session, as the gateway's login answer gives them. */
    public static String getLoginToken() {
        return session != null ? session.optString("token", null) : null;
    }

    public static String getEcode() {
        return session != null ? session.optString("ecode", null) : null;
    }

    public static String getSsoToken() {
        return session != null ? session.optString("ssoToken", null) : null;
    }

    /** SDK start-up with the channel, version, environment and app provider (the gateway is local). */
    public static void init(android.content.Context context, String ttid, String version,
            com.taobao.login4android.constants.LoginEnvType env, Object bizListener,
            com.taobao.login4android.login.DefaultTaobaoAppProvider provider) {
        appContext = context.getApplicationContext();
        com.ali.user.mobile.app.dataprovider.DataProviderFactory.getDataProvider().alipaySsoDesKey =
                provider == null ? null : provider.getAlipaySsoDesKey();
    }

    /** The app's context: the one given to init, else the running application. */
    private static android.content.Context context() {
        if (appContext != null) {
            return appContext;
        }
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a login broadcast on the app's local broadcasts, where LoginBroadcastHelper registers. */
    private static void notify(com.taobao.login4android.broadcast.LoginAction action) {
        android.content.Context context = context();
        if (context != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new android.content.Intent(action.name()));
        }
    }

    /** Account of the last successful login (the screen's history account). */
    private static volatile String historyAccount;
    /** The gateway's answer of that login: the account's data (login phone, Alipay binding). */
    private static volatile org.json.JSONObject historyData;
    /** Account signed in again by login(false); dropped at logout. */
    private static volatile String autoLoginAccount;

    /** The login with the caller's extra login parameters (the stand-in's screen takes none). */
    public static void login(boolean showUI, android.os.Bundle extraData) {
        login(showUI);
    }

    /** Session data the SDK keeps for its callers: comment-used flag, one-time token, SSO token expiry. */
    private static volatile boolean commentUsed;
    private static volatile String oneTimeToken;
    private static volatile long havanaSsoTokenExpiredTime;

    public static boolean getCommentUsed() {
        return commentUsed;
    }

    public static void setCommentUsed(boolean used) {
        commentUsed = used;
    }

    public static String getOneTimeToken() {
        return oneTimeToken;
    }

    public static void setOneTimeToken(String token) {
        oneTimeToken = token;
    }

    public static long getHavanaSsoTokenExpiredTime() {
        return havanaSsoTokenExpiredTime;
    }

    public static void setHavanaSsoTokenExpiredTime(long time) {
        havanaSsoTokenExpiredTime = time;
    }

    public static void login(boolean showUI) {
        String account = autoLoginAccount;
        if (account != null && signIn(account)) {
            return;
        }
        if (showUI) {
            android.content.Context context = context();
            android.content.Intent intent = new android.content.Intent(context,
                    com.ali.user.mobile.login.ui.UserLoginActivity.class);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_FAILED);
    }

    /**
     * Account and password sign-in, as the login screen asks for it. An empty account or password is
     * refused (false, nothing sent); otherwise true when the gateway let the account in.
     */
    public static boolean loginByPassword(String account, String password) {
        if (account == null || account.trim().length() == 0 || password == null || password.length() == 0) {
            return false;
        }
        if (signIn(account.trim())) {
            return true;
        }
        notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_FAILED);
        return false;
    }

    /** The account that last logged in here, for the login screen's history mode; null if none. */
    public static com.ali.user.mobile.rpc.HistoryAccount getHistoryAccount() {
        String account = historyAccount;
        if (account == null) {
            return null;
        }
        com.ali.user.mobile.rpc.HistoryAccount history = new com.ali.user.mobile.rpc.HistoryAccount(account, account, null);
        org.json.JSONObject data = historyData;
        if (data != null) {
            history.userId = data.optString("userId", null);
            history.loginPhone = data.optString("loginPhone", null);
            history.alipayHid = data.optLong("alipayHid", 0);
        }
        return history;
    }

    /** Signs the remembered account in again, once the device checked its face (face login). */
    public static boolean loginHistoryAccount() {
        String account = historyAccount;
        return account != null && signIn(account);
    }

    /** Logs the account in as its nick on the gateway; on success keeps the session and sends NOTIFY_LOGIN_SUCCESS. */
    private static synchronized boolean signIn(String account) {
        MtopResponse response = new com.taobao.login4android.biz.easylogin.EasyLoginBusiness().easyLogin(account, false);
        if (response != null && response.isApiSuccess() && response.getDataJsonObject() != null) {
            sid = response.getDataJsonObject().optString("sid", null);
            userId = response.getDataJsonObject().optString("userId", null);
            nick = response.getDataJsonObject().optString("nick", null);
            session = response.getDataJsonObject();
            historyAccount = account;
            historyData = session;
            autoLoginAccount = account;
            Mtop.instance(null).registerSessionInfo(sid, userId);
            notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_SUCCESS);
            return true;
        }
        return false;
    }

    /**
     * Keeps the session another login way (TBSsoLogin: SSO token, Alipay auth code) got from the
     * gateway and tells the app's login receivers; without a session in the answer the login failed.
     */
    public static synchronized boolean keepSession(org.json.JSONObject data) {
        if (data == null || data.optString("sid", "").isEmpty()) {
            notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_FAILED);
            return false;
        }
        sid = data.optString("sid", null);
        userId = data.optString("userId", null);
        nick = data.optString("nick", null);
        session = data;
        historyAccount = nick;
        historyData = data;
        autoLoginAccount = nick;
        Mtop.instance(null).registerSessionInfo(sid, userId);
        notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_SUCCESS);
        return true;
    }

    /** Logs out and tells the app's login receivers (NOTIFY_LOGOUT). */
    public static void logout(android.content.Context context) {
        logout();
    }

    public static void logout() {
        autoLoginAccount = null;
        session = null;
        sid = null;
        userId = null;
        nick = null;
        Mtop.instance(null).logout();
        notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGOUT);
    }
}
