// Stand-in for the SecurityGuard open SDK (com.alibaba.wireless.security.open), whose keys and
// cipher live in a native, encrypted image that can't be had here: its static data store answers
// app keys by index, its static data encryption is AES under the named key.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    private final IStaticDataStoreComponent store = new IStaticDataStoreComponent();
    private final IStaticDataEncryptComponent encrypt = new IStaticDataEncryptComponent();

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return store;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return encrypt;
    }
}
