// Stands for the TBS statistics SDK: custom events kept in memory; page enter/leave reports go
// nowhere here.
package com.taobao.statistic;

import java.util.ArrayList;
import java.util.List;

public class TBS {
    public static class Ext {
        public static final List<Object[]> events = new ArrayList<Object[]>();

        public static synchronized void commitEvent(String name, int eventId, Object... args) {
            events.add(new Object[]{name, eventId, args});
        }

        public static synchronized void commitEvent(int eventId, Object... args) {
            events.add(new Object[]{null, eventId, args});
        }

        public static synchronized void commitEvent(String name, java.util.Properties properties) {
            events.add(new Object[]{name, properties});
        }
    }

    /** Caught-exception reports: kept with the events. */
    public static class Adv {
        public static void onCaughException(Throwable e) {
            Ext.events.add(new Object[]{"exception", 0, new Object[]{e}});
        }
    }

    public static class EasyTrace {
        public static void easyTraceEnterManual(Object page, String pageName) {
        }

        public static void easyTraceLeaveManual(Object page, String pageName) {
        }
    }

    public static void setEnvironment(android.content.Context context) {
    }

    public static void setKey(String appKey, String appSecret) {
    }

    public static void setChannel(String channel) {
    }

    public static void turnDebug() {
    }

    /**
     * init and the other set-up calls do nothing in this stub, unlike the TBS SDK, which starts
     * its event reporting here; committed events only collect in Ext.events.
     */
    public static void init() {
    }

    public static void uninit() {
    }

    public static void updateUserAccount(String nick) {
    }

    public static class Page {
        public static void ctrlClicked(CT type, String name) {
        }

        public static void enterWithPageName(String page, String fromPage) {
        }
    }
}
