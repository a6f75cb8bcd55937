/*
 * On each network status change, queues an MTU detection on the detect task executor, keyed by the
 * network's unique id.
 */
package net.selvovex;

import anet.channel.status.NetworkStatusHelper;
import anet.channel.util.ALog;
import net.core.thread.TaskExecutor;

public class MtuNetworkListener implements NetworkStatusHelper.INetworkStatusChangeListener {
    public final MtuDetector mtuDetector;

    public MtuNetworkListener(MtuDetector mtuDetector) {
        this.mtuDetector = mtuDetector;
    }

    @Override
    public void onNetworkStatusChanged(final NetworkStatusHelper.NetworkStatus networkStatus) {
        TaskExecutor.submitDetectTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // No detection is run for the two statuses that mean there is no network.
                    if (networkStatus == NetworkStatusHelper.NetworkStatus.NO
                            || networkStatus == NetworkStatusHelper.NetworkStatus.NONE) {
                        return;
                    }
                    mtuDetector.detect(NetworkStatusHelper.getUniqueId(networkStatus));
                } catch (Throwable e) {
                    ALog.e("anet.MTUDetector", "MTU detecet fail.", null, e);
                }
            }
        });
    }

}
