/*
 * Fallback for the remote liveness service connection, run on its own thread. After five seconds,
 * if no device report has been built yet, it builds one through DeviceInfoReporter and disconnects
 * the service.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.util.Log;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.ScanFaceConstants;
import com.alibaba.security.rp.utils.ClientInfoBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 活体SDK远程进程服务的连接进行超时管理
 */
public final class ServiceTimeoutTask implements Runnable {

    public final String params;

    public final RpCallback callback;

    public final ClientInfoBuilder connector;

    public ServiceTimeoutTask(String params, RpCallback callback, ClientInfoBuilder connector) {
        this.params = params;
        this.callback = callback;
        this.connector = connector;
    }

    @Override
    public void run() {
        // Nothing in this class counts the latch down, so await returns after five seconds unless
        // the thread is interrupted, and it works as a timed wait.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            latch.await(5, TimeUnit.SECONDS);
            // Reports only when the connection callback has not already done so, which avoids a
            // second callback to the caller.
            if (!DeviceInfoReporter.isReported()) {
                DeviceInfoReporter.report(params, callback);
                connector.disConnectService();
            }
        } catch (InterruptedException e) {
            // When interrupted, the task only logs; no report is built and the service is not
            // disconnected here.
            Log.e(ScanFaceConstants.TAG, e.getMessage(), e);
        }
    }
}
