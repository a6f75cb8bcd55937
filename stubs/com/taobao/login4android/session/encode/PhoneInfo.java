// Stands for the login SDK's handset identity: the same identity the TaoSDK stand-in gives
// (android.taobao.util.PhoneInfo; no telephony device here).
package com.taobao.login4android.session.encode;

import android.content.Context;

public class PhoneInfo {

    public static String getImei(Context context) {
        return android.taobao.util.PhoneInfo.getImei(context);
    }

    public static String getImsi(Context context) {
        return android.taobao.util.PhoneInfo.getImsi(context);
    }
}
