// Stands for the liveness SDK's string helper.
package com.alibaba.security.biometrics.face.auth.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
