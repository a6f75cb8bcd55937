package com.ut.mini;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UT analytics SDK. There is no analytics server here: the default tracker
 * keeps the events it is sent, in order.
 */
public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker tracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    /** The app's description (version, channel, signer); kept, nothing is sent here. */
    public void setAppApplicationInstance(android.app.Application application, IUTApplication app) {
        this.app = app;
    }

    private IUTApplication app;

    public UTTracker getDefaultTracker() {
        return tracker;
    }

    public static class UTTracker {

        public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

        public synchronized void send(Map<String, String> event) {
            sent.add(event);
        }
    }
}
