package com.dorsarix.rtc;

/**
 * Network quality of one call (0 good, 1 fair, 2 poor) and the times of the last transport and
 * media shakes; Business updates it and tells the listener.
 */
public class StatsProcessor {
    public long lastTransportShakeTime;
    public long lastMediaShakeTime;
    public int networkQuality;
    public StatsListener listener;

    public StatsProcessor(StatsListener listener) {
        this.listener = listener;
    }

    public interface StatsListener {
        void onNetworkQualityChanged(int quality);

        void onMonitorStats(MonitorStats stats);
    }
}
