// Stands for the TaoSDK's HTML unescaper (the common named and numeric entities).
package android.taobao.util;

import android.text.Html;

public class StringEscapeUtil {
    public static String unescapeHtml(String s) {
        return s == null ? null : Html.fromHtml(s).toString();
    }
}
