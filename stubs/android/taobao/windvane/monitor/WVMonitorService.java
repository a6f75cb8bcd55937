// Stands for WindVane's monitor registry; no monitor is installed unless set.
package android.taobao.windvane.monitor;

public class WVMonitorService {
    private static WVPerformanceMonitorInterface performanceMonitor;

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return performanceMonitor;
    }

    public static void registerPerformanceMonitor(WVPerformanceMonitorInterface monitor) {
        performanceMonitor = monitor;
    }
}
