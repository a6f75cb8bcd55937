// Stands for the SSO SDK's shared-account store (accounts shared between the vendor's apps
// through the Android account system). No other such app is on this device, so the store is kept
// by this app alone, in memory.
package com.taobao.android.sso;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsoManager {
    public static final String ACCOUNT_TYPE = "com.taobao.account.sso";

    /**
     * Each value is {user name, token}. Every method here ignores tokenType, so an account keeps a
     * single token whatever type is asked for, whereas Android's AccountManager keeps auth tokens
     * per token type.
     */
    private static final Map<Account, String[]> accounts = new LinkedHashMap<Account, String[]>();

    public static class UnauthorizedAccessException extends Exception {
    }

    public static boolean updateWhitelist(Context context, Signature[] signatures, long lastUpdated) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        // Always returns true without reading its arguments, and no whitelist is fetched or
        // checked in this stub.
        return true;
    }

    public static synchronized Account[] getAccounts(Context context) {
        return accounts.keySet().toArray(new Account[0]);
    }

    /** Account name → the real user name it stands for. */
    public static synchronized Bundle revealActualNames(Context context, Account[] list) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        Bundle names = new Bundle();
        for (Account a : list) {
            String[] v = accounts.get(a);
            if (v != null) {
                names.putString(a.name, v[0]);
            }
        }
        return names;
    }

    public static synchronized String peekToken(Context context, Account account, String tokenType) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        String[] v = accounts.get(account);
        return v != null ? v[1] : null;
    }

    public static synchronized boolean addAccountWithToken(Context context, String userName, String accountName,
            String tokenType, String token) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        accounts.put(new Account(accountName, ACCOUNT_TYPE), new String[]{userName, token});
        return true;
    }

    public static synchronized boolean updateToken(Context context, Account account, String tokenType, String token) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        String[] v = accounts.get(account);
        if (v == null) {
            return false;
        }
        v[1] = token;
        return true;
    }

    public static synchronized boolean removeAccount(Context context, Account account) throws UnauthorizedAccessException, android.accounts.AuthenticatorException,
            android.accounts.OperationCanceledException, java.io.IOException {
        return accounts.remove(account) != null;
    }
}
