// Stands for the native web view's HTML helpers: the CSS/JS resource URLs of a page, the charset
// of a content type, and CSS url(...) references made absolute.
package android.taobao.nativewebview;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResUtil {
    public static final int FILTER_CSS = 1;
    public static final int FILTER_JSS = 2;

    private static final Pattern CSS = Pattern.compile("<link[^>]+href\\s*=\\s*[\"']([^\"']+\\.css[^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern JS = Pattern.compile("<script[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern CSS_URL = Pattern.compile("url\\(\\s*[\"']?([^\"')]+)[\"']?\\s*\\)");

    public static String[] filtrate(String html, int mode) {
        List<String> urls = new ArrayList<String>();
        if (html != null) {
            if ((mode & FILTER_CSS) != 0) {
                collect(CSS.matcher(html), urls);
            }
            if ((mode & FILTER_JSS) != 0) {
                collect(JS.matcher(html), urls);
            }
        }
        return urls.toArray(new String[0]);
    }

    private static void collect(Matcher m, List<String> urls) {
        while (m.find()) {
            if (!urls.contains(m.group(1))) {
                urls.add(m.group(1));
            }
        }
    }

    public static String parseCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        int i = contentType.toLowerCase().indexOf("charset=");
        return i < 0 ? null : contentType.substring(i + 8).split("[;\\s]")[0].replace("\"", "");
    }

    public static String localizeCSS(String css, String base) {
        Matcher m = CSS_URL.matcher(css);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String ref = m.group(1);
            String abs = ref.startsWith("http") || ref.startsWith("data:") || ref.startsWith("//") ? ref : base + ref;
            m.appendReplacement(sb, Matcher.quoteReplacement("url(" + abs + ")"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
