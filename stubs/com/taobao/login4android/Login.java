// Smallest stand-in for the login SDK's facade (owned by the login part), enough for the MTOP path:
// login() signs in the account named by the setting login.nick (default "tester") through the
// gateway's login API and registers the session with the MTOP client; logout() drops it. Each
// tells the app's login receivers (LoginBroadcastHelper) by a NOTIFY_LOGIN_SUCCESS/FAILED/LOGOUT broadcast.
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
    }

    /** The app's context: the one given to init, else the running application. */
    private static android.content.Context context() {
        if (appContext == null) {
            try {
                appContext = (android.content.Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    /** Sends a login broadcast on the app's local broadcasts, where LoginBroadcastHelper registers. */
    private static void notify(com.taobao.login4android.broadcast.LoginAction action) {
        android.content.Context context = context();
        if (context != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new android.content.Intent(action.name()));
        }
    }

    public static synchronized void login(boolean showUI) {
        MtopRequest request = new MtopRequest("com.taobao.mtop.login.mockLogin");
        request.setVersion("1.0");
        Map<String, String> data = new HashMap<String, String>();
        data.put("nick", System.getProperty("login.nick", "tester"));
        request.setDataParams(data);
        MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
        if (response.isApiSuccess() && response.getDataJsonObject() != null) {
            sid = response.getDataJsonObject().optString("sid", null);
            userId = response.getDataJsonObject().optString("userId", null);
            nick = response.getDataJsonObject().optString("nick", null);
            session = response.getDataJsonObject();
            Mtop.instance(null).registerSessionInfo(sid, userId);
            notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_SUCCESS);
        } else {
            notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_FAILED);
        }
    }

    /** Logs out and tells the app's login receivers (NOTIFY_LOGOUT). */
    public static void logout(android.content.Context context) {
        logout();
    }

    public static void logout() {
        sid = null;
        userId = null;
        nick = null;
        Mtop.instance(null).logout();
        notify(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGOUT);
    }
}
