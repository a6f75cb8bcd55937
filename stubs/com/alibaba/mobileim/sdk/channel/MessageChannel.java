// Stand-in for the WangWang SDK's message channel: hands the request to the WangWang app
// (package com.alibaba.mobileim) as a broadcast; a reply is taken when it names this app.
package com.alibaba.mobileim.sdk.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MessageChannel {
    private static final String PACKAGE = "com.alibaba.mobileim";

    public static boolean send(Context context, String appId, Bundle bundle, int sdkVersion) {
        if (context == null || bundle == null) {
            return false;
        }
        Intent intent = new Intent().setPackage(PACKAGE).putExtras(bundle)
                .putExtra("wwapi_appid", appId)
                .putExtra("wwapi_sdk_version", sdkVersion)
                .putExtra("wwapi_package", context.getPackageName());
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean handleResp(Intent intent, String appId, String packageName) {
        return intent.getExtras() != null && (appId == null || appId.equals(intent.getStringExtra("wwapi_appid")));
    }
}
