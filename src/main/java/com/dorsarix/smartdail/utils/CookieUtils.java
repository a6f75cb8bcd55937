package com.dorsarix.smartdail.utils;

import android.text.TextUtils;

import com.dorsarix.smartdail.network.login.sso.Cookie;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the auto-login reply's cookie strings ("name=v; Domain=..; Expires=..; Path=..") for the
 * WebView cookie store.
 */
public class CookieUtils {

    /** A cookie without Expires is kept this long from now. */
    private static final long DEFAULT_LIFETIME = 24L * 60 * 60 * 1000;

    /**
     * Returns null when the string holds no name=value pair.
     */
    public static Cookie parseCookie(String cookieString) {
        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }
        String[] parts = cookieString.split(";");
        int eq = parts[0].indexOf('=');
        if (eq <= 0) {
            return null;
        }
        Cookie cookie = new Cookie();
        cookie.name = parts[0].substring(0, eq).trim();
        cookie.value = parts[0].substring(eq + 1).trim();
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            int idx = part.indexOf('=');
            String key = (idx < 0 ? part : part.substring(0, idx)).trim();
            String val = idx < 0 ? "" : part.substring(idx + 1).trim();
            if ("Domain".equalsIgnoreCase(key)) {
                cookie.domain = val;
            } else if ("Path".equalsIgnoreCase(key)) {
                cookie.path = val;
            } else if ("Secure".equalsIgnoreCase(key)) {
                cookie.secure = true;
            } else if ("Expires".equalsIgnoreCase(key)) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    cookie.expires = format.parse(val).getTime();
                } catch (Exception e) {
                    cookie.expires = 0;
                }
            }
        }
        return cookie;
    }

    /**
     * The URL the cookie is set under: its domain without the leading dot, over https when the
     * cookie is secure.
     */
    public static String getHttpDomin(Cookie cookie) {
        String domain = cookie.domain == null ? "" : cookie.domain;
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return (cookie.secure ? "https://" : "http://") + domain;
    }

    /**
     * Cookie.toString always writes Expires; a cookie that came without one gets a day from now
     * instead of the epoch, which would delete it at once.
     */
    public static void adjustExpiresTime(Cookie cookie) {
        if (cookie.expires == 0) {
            cookie.expires = System.currentTimeMillis() + DEFAULT_LIFETIME;
        }
    }
}
