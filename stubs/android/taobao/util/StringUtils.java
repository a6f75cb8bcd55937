// Stands for the TaoSDK's string helper.
package android.taobao.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
