package com.pnf;

/**
 * Stand-in for a decompiler's no-op leftover: the calls it was wrapped around do nothing.
 */
public class dex2jar0 {

    public static boolean a() {
        return false;
    }

    public static void b(int flag) {
    }
}
