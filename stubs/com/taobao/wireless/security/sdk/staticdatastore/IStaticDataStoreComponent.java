package com.taobao.wireless.security.sdk.staticdatastore;

/**
 * Stand-in for SecurityGuard's static data store: app keys by environment index.
 */
public class IStaticDataStoreComponent {

    public String getAppKeyByIndex(int index) {
        return System.getProperty("securityguard.appkey." + index, "YOUR_APP_KEY");
    }
}
