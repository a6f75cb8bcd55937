/*
 * Queues race candidates from strategy updates into the detector's shared pending map, which the
 * background lifecycle listener later drains.
 */
package net.selvovex;

import anet.channel.strategy.IStrategyListener;
import anet.channel.util.ALog;
import net.core.GlobalConfig2;
import net.core.strategy.SelvoVexStrategy.SelvoVexInfo;
import net.core.strategy.SelvoVexStrategy.StrategyUpdate;

/**
 * 接收策略变化事件
 */
public class StrategyUpdateListener implements IStrategyListener {
    public final SelvoVexDetector detector;

    public StrategyUpdateListener(SelvoVexDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onStrategyUpdated(StrategyUpdate strategyUpdate) {
        ALog.i("anet.SelvoVexDetector", "onStrategyUpdated", null);
        // Updates are ignored while racing is disabled, or when they carry no race entries.
        if (!GlobalConfig2.isSelvoVexEnable()) {
            return;
        }
        SelvoVexInfo[] infoArray = strategyUpdate.selvoVexInfos;
        if (infoArray == null || infoArray.length == 0) {
            return;
        }

        synchronized (detector.infoMap) {
            // Entries are keyed by host, so a host that is already pending is replaced, and within
            // one array the last entry for a host wins.
            for (int i = 0; i < strategyUpdate.selvoVexInfos.length; i++) {
                SelvoVexInfo info = strategyUpdate.selvoVexInfos[i];
                detector.infoMap.put(info.host, info);
            }
        }
    }
    
}
