package com.uc.webview.export.internal.setup;

/**
 * Stand-in for the UC kernel's set-up info: a() gives the kernel version. No UC kernel is
 * loaded here, so it is empty.
 */
public class au {

    public static String a() {
        return "";
    }
}
