package com.taobao.wireless.security.sdk.staticdatastore;

/**
 * Stand-in for SecurityGuard's static data store: app keys by environment index, and extra
 * values by key (settings securityguard.extra.KEY; none stored by default).
 */
public class IStaticDataStoreComponent {

    public String getAppKeyByIndex(int index) {
        return System.getProperty("securityguard.appkey." + index, "YOUR_APP_KEY");
    }

    public String getExtraData(String key) {
        return System.getProperty("securityguard.extra." + key);
    }
}
