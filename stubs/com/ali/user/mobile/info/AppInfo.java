package com.ali.user.mobile.info;

/**
 * Smallest form of the login SDK's app information (the login part replaces it): no security
 * token service here, so the UMID token is empty.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUmidToken() {
        return "";
    }
}
