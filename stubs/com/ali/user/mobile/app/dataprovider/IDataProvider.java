package com.ali.user.mobile.app.dataprovider;

import java.util.Locale;

/**
 * Stand-in for the login SDK's data provider: what the app tells the SDK about itself.
 */
public class IDataProvider {

    public Locale getCurrentLanguage() {
        return Locale.getDefault();
    }

    public String getAppkey() {
        return app.common.AppHelper.getAppKey();
    }

    public String getTTID() {
        return app.common.AppHelper.getTtid();
    }

    /** 1 is daily, as the callers test it. */
    public int getEnvType() {
        return "daily".equals(String.valueOf(app.common.AppHelper.getEnv())) ? 1 : 3;
    }

    public String getImsi() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }
}
