/*
 * Holds a stats listener plus a status, which starts at -1, and start and end times; the listener
 * receives monitor stats or integer error codes.
 */
package com.dorsarix.rtc;

public class CallStatsTracker {
    public int status = -1;
    public StatsListener listener;
    public long startTime;
    public long endTime;

    public CallStatsTracker(StatsListener listener){
        this.listener = listener;
    }

    public interface StatsListener{
        void onStats(MonitorStats track);
        void onError(int errcode);
    }

}
