// Stands for the TBS statistics SDK: custom events kept in memory.
package com.taobao.statistic;

import java.util.ArrayList;
import java.util.List;

public class TBS {
    public static class Ext {
        public static final List<Object[]> events = new ArrayList<Object[]>();

        public static synchronized void commitEvent(String name, int eventId, Object... args) {
            events.add(new Object[]{name, eventId, args});
        }
    }
}
