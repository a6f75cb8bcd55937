// Stand-in for the wswitch SDK's string helper.
package com.taobao.wswitch.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
