// Stands for the login SDK's tracking adapter: the login pages' control and page events go to the
// UT analytics stand-in's default tracker (com.ut.mini.UTAnalytics), which keeps them.
package com.ali.user.mobile.log;

import android.app.Activity;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class UserTrackAdapter {

    public static void control(String page, String spm, String controlName) {
        control(page, spm, controlName, null, null, null);
    }

    public static void control(String page, String spm, String controlName, String arg1, String type,
            Map<String, String> properties) {
        Map<String, String> props = new HashMap<String, String>();
        if (properties != null) {
            props.putAll(properties);
        }
        props.put("spm", spm);
        if (type != null) {
            props.put("type", type);
        }
        if (arg1 != null && arg1.length() > 0) {
            props.put("arg1", arg1);
        }
        UTAnalytics.getInstance().getDefaultTracker()
                .send(new UTHitBuilders.UTControlHitBuilder(page, controlName).setProperties(props).build());
    }

    public static void sendControlUT(String page, String spm, String controlName, String type) {
        control(page, spm, controlName, null, type, null);
    }

    /** The page left the screen: an event naming the activity's page. */
    public static void pageDisAppear(Activity activity) {
        if (activity == null) {
            return;
        }
        Map<String, String> props = new HashMap<String, String>();
        props.put("event", "pageDisAppear");
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder(
                activity.getClass().getSimpleName(), "pageDisAppear").setProperties(props).build());
    }
}
