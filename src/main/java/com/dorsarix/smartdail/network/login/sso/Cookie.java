/*
 * Plain holder for one cookie whose toString renders it in Set-Cookie style, for example "a=b;
 * Domain=d; Expires=...; Path=/".
 */
package com.dorsarix.smartdail.network.login.sso;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Cookie {
    public String domain;
    public String name;
    public boolean secure;
    public long expires;
    public String value;
    public String path;

    @Override
    public String toString() {
        String result = name + "=" + value + "; Domain=" + domain;
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // expires is formatted as epoch milliseconds in GMT.
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        String temp = DATE_FORMAT.format(expires);
        result += "; Expires=" + temp;
        result += "; Path=" + path;
        return result;
    }
}
