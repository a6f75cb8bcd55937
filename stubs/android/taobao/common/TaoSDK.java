// Stands for the TaoSDK's start-up: keeps the context, API base URL and app key in SDKConfig.
package android.taobao.common;

import android.content.Context;

public class TaoSDK {
    public static void init(Context context, String baseUrl, String appKey) {
        SDKConfig.getInstance().setGlobalContext(context).setGlobalBaseUrl(baseUrl).setGlobalAppkey(appKey);
    }
}
