/*
 * On every network status change, clears the exception detector's detect records and resets its
 * last detect time to zero, running on the detect task executor rather than on the thread that
 * reports the change.
 */
package net.selvovex;

import anet.channel.detect.ExceptionDetector;
import anet.channel.status.NetworkStatusHelper;
import net.core.thread.TaskExecutor;

public class DetectorResetListener implements NetworkStatusHelper.INetworkStatusChangeListener {
    public final ExceptionDetector detector;

    public DetectorResetListener(ExceptionDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
        TaskExecutor.submitDetectTask(new Runnable() {
            @Override
            public void run() {
                detector.detectRecords.clear();
                detector.lastDetectTime = 0;
            }
        });
    }
}
