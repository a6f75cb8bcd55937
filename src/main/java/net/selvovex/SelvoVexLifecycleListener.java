/*
 * When the app goes to the background and racing is enabled, starts one executor task that drains
 * the detector's pending race entries and starts a race for each. The pending map is shared with
 * the strategy update listener, which fills it under the same lock.
 */
package net.selvovex;

import anet.channel.util.ALog;
import anet.channel.util.AppLifecycle;
import net.core.GlobalConfig2;
import net.core.strategy.SelvoVexStrategy.SelvoVexInfo;
import net.core.thread.TaskExecutor;

import java.util.Map;

/**
 * 进入后台后发起赛马
 */
public class SelvoVexLifecycleListener implements AppLifecycle.AppLifecycleListener {

    public final SelvoVexDetector detector;

    public SelvoVexLifecycleListener(SelvoVexDetector detector) {
        this.detector = detector;
    }

    @Override
    public void forground() {
    }

    @Override
    public void background() {
        ALog.i("anet.SelvoVexDetector", "background", null);
        if (!GlobalConfig2.isSelvoVexEnable()) {
            return;
        }
        TaskExecutor.submitHRTask(new Runnable() {
            @Override
            public void run() {
                ALog.e("anet.SelvoVexDetector", "network detect thread start", null);
                // 逐个取出待赛马的策略，直到队列为空或赛马被关闭
                while (true) {
                    Map.Entry<String, SelvoVexInfo> entry;
                    // The enable flag is checked again on every pass; if racing has been turned
                    // off, all pending entries are dropped and the loop ends.
                    synchronized (detector.infoMap) {
                        if (!GlobalConfig2.isSelvoVexEnable()) {
                            detector.infoMap.clear();
                            return;
                        }
                        // Removes and returns the lowest-keyed entry, so it is not raced again
                        // unless it is added back.
                        entry = detector.infoMap.pollFirstEntry();
                    }
                    if (entry == null) {
                        return;
                    }
                    try {
                        // The race runs outside the lock, so updates can still be queued
                        // meanwhile; a failing entry is logged and the loop moves on.
                        detector.startSelvoVexTask(entry.getValue());
                    } catch (Exception e) {
                        ALog.e("anet.SelvoVexDetector", "start hr task failed", null, e);
                    }
                }
            }
        });
    }
    
}
