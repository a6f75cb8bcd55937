// Stand-in for the short-URL SDK's URL helper: the URL without its query and fragment.
package com.taobao.wireless.tbShortUrl.util;

public class URLParseUtil {
    public static String getURLWitchOutParam(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) end = q;
        if (h >= 0 && h < end) end = h;
        return url.substring(0, end);
    }
}
