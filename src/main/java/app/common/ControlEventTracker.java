/*
 * Sends control events, each a page name plus a control name with optional string properties,
 * through the default tracker of UTAnalytics. Every method builds a UTControlHitBuilder, sends it,
 * and swallows any exception, so a tracking failure never reaches the caller.
 */
package app.common;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 控件事件追踪
 *
 */
public class ControlEventTracker {

    public static void commitControlEvent(String pageName, String controlName) {
        try {
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ignored) {
        }
    }

    public static void commitControlEventWithMap(String pageName, String controlName, Map<String, String> pros) {
        try {
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
            builder.setProperties(pros);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ignored) {
        }
    }

    public static void commitControlEventWithUrlAndControl(String pageName, String controlName, String url) {
        try {
            Map<String, String> pros = new HashMap<>();
            // The URL is form-encoded as UTF-8 before it is stored under "url", so "a b&c" becomes
            // "a+b%26c". A null url throws inside encode, and the event is silently not sent.
            pros.put("url", URLEncoder.encode(url,"UTF-8"));
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
            builder.setProperties(pros);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ignored) {
        }
    }
}
