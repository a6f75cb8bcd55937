/*
 * Small string checks for URL schemes and for whether a host name belongs to the mtop API domains.
 */
package mtopsdk.common.util;

public class StringUtil {

    /**
     * http协议判断
     */
    public static boolean isHttpUrl(String url){
        boolean result = false;
        if(url != null && url.length() > 0 && url.startsWith("http")) result = true;
        return result;
    }

    public static boolean isHttpsUrl(String url){
        boolean result = false;
        if(url != null && url.length() > 0 && url.startsWith("https")) result = true;
        return result;
    }

    /**
     * matches() needs the whole host to fit the pattern. "api.m.taobao.com" and
     * "a.api.test.taobao.com" pass, while "api.m.taobao.com:80" fails.
     */
    private static final String regexPattern = "^(\\w+\\.)?api\\.(m|wapa|test)\\.taobao\\.com";
    public static boolean isMtopHost(String host) {
        if(host == null) return false;
        return host.matches(regexPattern);
    }
}
