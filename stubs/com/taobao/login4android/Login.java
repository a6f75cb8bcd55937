// Stands for the login SDK's facade (smallest form; the login part of the build owns it). Here
// there is no sign-in service: login and logout only clear the session.
package com.taobao.login4android;

public class Login {
    private static String sid;

    public static void login(boolean showUI) {
        sid = null;
    }

    public static void logout() {
        sid = null;
    }

    public static String getSid() {
        return sid;
    }
}
