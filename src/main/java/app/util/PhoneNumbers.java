/*
 * Formats phone numbers for display with the platform formatter, and compares strings so that two
 * nulls count as equal.
 */
package app.util;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

public class PhoneNumbers {
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber != null) {
            String formatted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 and later format against the "CN" region; older versions use the
                // single-argument formatter.
                formatted = PhoneNumberUtils.formatNumber(phoneNumber, "CN");
            } else {
                formatted = PhoneNumberUtils.formatNumber(phoneNumber);
            }
            // 格式化失败时保留原号码
            if (!TextUtils.isEmpty(formatted)) {
                phoneNumber = formatted;
            }
        }
        return phoneNumber;
    }

    public static boolean isStrEquals(String str1, String str2) {
        // Two nulls are equal, while a null and a string are not.
        return str1 == null && str2 == null || str1 != null && str1.equals(str2);
    }
}
