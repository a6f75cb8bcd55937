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
    }

    public static class EasyTrace {
        public static void easyTraceEnterManual(Object page, String pageName) {
        }

        public static void easyTraceLeaveManual(Object page, String pageName) {
        }
    }
}
