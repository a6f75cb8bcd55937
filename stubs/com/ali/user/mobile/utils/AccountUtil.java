// Stands for the login SDK's account helper: tells a nick from a phone number or an e-mail address.
package com.ali.user.mobile.utils;

public class AccountUtil {

    public static boolean isNick(String account) {
        if (account == null || account.length() == 0) {
            return false;
        }
        return !account.contains("@") && !account.matches("\\+?[0-9\\- ]{5,}");
    }
}
