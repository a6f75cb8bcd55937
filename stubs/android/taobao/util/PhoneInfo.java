// Stands for the TaoSDK's handset identity: Android id and serial from the system; there is no
// telephony device here, so IMEI/IMSI/MAC are the Android id's stand-ins.
package android.taobao.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneInfo {
    public static String getAndroidId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        return getAndroidId(context);
    }

    public static String getImsi(Context context) {
        return getAndroidId(context);
    }

    public static String getOriginalImei(Context context) {
        return getImei(context);
    }

    public static String getOriginalImsi(Context context) {
        return getImsi(context);
    }

    public static String getLocalMacAddress(Context context) {
        return null;
    }

    public static String getSerialNum() {
        return Build.SERIAL;
    }
}
