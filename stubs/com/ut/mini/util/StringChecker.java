// Stand-in for the UT SDK's string helpers.
package com.ut.mini.util;

public class StringChecker {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String convertObjectToString(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
