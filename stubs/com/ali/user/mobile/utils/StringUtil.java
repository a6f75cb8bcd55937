// Stands for the login SDK's string helper: masks an account for display (phone 138****5678,
// mail a***@host, other names first and last character around ***).
package com.ali.user.mobile.utils;

public class StringUtil {

    public static String dataMasking(String account) {
        if (account == null || account.length() <= 1) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        if (account.matches("[0-9]{11}")) {
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        if (account.length() == 2) {
            return account.charAt(0) + "*";
        }
        return account.charAt(0) + "***" + account.charAt(account.length() - 1);
    }
}
