// Stands for the Weex SDK's HTTP helpers: the user agent of Weex requests.
package com.taobao.weex.http;

import android.content.Context;

import java.util.Map;

public class WXHttpUtil {

    public static String assembleUserAgent(Context context, Map<String, String> config) {
        return "Weex/" + config.get("os") + "/" + config.get("sysVersion") + " (" + context.getPackageName() + ")";
    }
}
