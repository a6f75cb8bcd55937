// Stands for WindVane's handset identity: the TaoSDK stand-in's values.
package android.taobao.windvane.util;

import android.content.Context;

public class PhoneInfo {
    public static String getImei(Context context) {
        return android.taobao.util.PhoneInfo.getImei(context);
    }

    public static String getImsi(Context context) {
        return android.taobao.util.PhoneInfo.getImsi(context);
    }
}
