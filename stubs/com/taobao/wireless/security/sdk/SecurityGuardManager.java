package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

/**
 * Stand-in for the SecurityGuard SDK, whose keys live in an encrypted image that can't be had
 * here. Its static data store answers the app keys from system properties
 * "securityguard.appkey.&lt;index&gt;" and otherwise the placeholder key the code names.
 */
public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent();

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }
}
