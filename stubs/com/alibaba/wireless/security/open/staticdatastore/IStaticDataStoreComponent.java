// Stand-in for the SecurityGuard open SDK's static data store: app keys by index, from the system
// properties "securityguard.appkey.<index>", else the placeholder key the code names.
package com.alibaba.wireless.security.open.staticdatastore;

public class IStaticDataStoreComponent {

    public String getAppKeyByIndex(int index, String authCode) {
        return System.getProperty("securityguard.appkey." + index, "YOUR_APP_KEY");
    }
}
