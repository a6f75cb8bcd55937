// Stands for the login SDK's app information (smallest form; the login part owns it).
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    private String umidToken = "";

    public static AppInfo getInstance() {
        return instance;
    }

    public String getUmidToken() {
        return umidToken;
    }
}
