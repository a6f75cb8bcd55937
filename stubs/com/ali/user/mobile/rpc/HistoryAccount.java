// Stands for the login SDK's remembered account (the accounts that logged in on this device).
package com.ali.user.mobile.rpc;

public class HistoryAccount {
    /** The account as the user typed it. */
    public String userInputName;
    public String nick;
    public String userId;
    public String headImg;
    public String loginPhone;
    /** 1 when the account has a password. */
    public int hasPwd;
    public long alipayHid;

    public HistoryAccount() {
    }

    public HistoryAccount(String userInputName, String nick, String userId) {
        this.userInputName = userInputName;
        this.nick = nick;
        this.userId = userId;
        this.hasPwd = 1;
    }
}
