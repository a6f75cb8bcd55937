// Stand-in for Taobao's user-tracking SDK (TBS): page enter/leave reports go nowhere here.
package com.taobao.statistic;

public class TBS {

    public static class EasyTrace {
        public static void easyTraceEnterManual(Object page, String pageName) {
        }

        public static void easyTraceLeaveManual(Object page, String pageName) {
        }
    }
}
