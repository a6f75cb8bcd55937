package com.taobao.login4android;

/**
 * Smallest form of the login SDK's facade that the shell's debug page calls (the login part
 * replaces it). There is no account service behind it: login finds no account and leaves the
 * user signed out; logout signs out.
 */
public class Login {

    private static volatile String userId;

    public static void login(boolean showLoginUI) {
        userId = null;
    }

    public static void logout() {
        userId = null;
    }

    public static String getUserId() {
        return userId;
    }
}
