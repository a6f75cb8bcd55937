// Stands for the login SDK's SecurityGuard store of history accounts: the sign-in stand-in keeps
// the account that last logged in here.
package com.ali.user.mobile.login.data;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.taobao.login4android.Login;

public class SecurityGuardManagerWraper {

    /** The remembered account whose user id, nick or input name is the given one; null if none. */
    public static HistoryAccount matchHistoryAccount(String id) {
        HistoryAccount account = Login.getHistoryAccount();
        if (account == null || id == null) {
            return null;
        }
        return id.equals(account.userId) || id.equals(account.nick) || id.equals(account.userInputName) ? account : null;
    }
}
