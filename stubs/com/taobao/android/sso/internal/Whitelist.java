// Stands for the SSO SDK's list of trusted app signatures (none here) and its version date.
package com.taobao.android.sso.internal;

public class Whitelist {
    public static String mWhitelistV = "2015-01-01";
    public static String[] mWhitelist = new String[0];
}
