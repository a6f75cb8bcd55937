/*
 * Callback for the liveness service connection: once connected, it reads the service's version
 * into EnvInfo's liveness and face SDK fields, builds the device report, and then disconnects. The
 * connector, parameters and RpCallback are the same ones getDeviceInfo passed in.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.util.Log;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.utils.ClientInfoBuilder;
import com.alibaba.security.rp.utils.EnvInfo;
import com.alibaba.security.rp.utils.ILivenessServiceConnCallback;

/**
 * 活体SDK远程服务连接成功的回调
 */
public final class LivenessConnCallback implements ILivenessServiceConnCallback {

    public final ClientInfoBuilder connector;

    public final String params;

    public final RpCallback callback;

    public LivenessConnCallback(ClientInfoBuilder connector, String params, RpCallback callback) {
        this.connector = connector;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onConnection() {
        try {
            // If getVersion throws, the fields set before the exception keep their value and the
            // rest stay as they were, which is "" for the liveness fields after getDeviceInfo
            // cleared them.
            EnvInfo.getInstance().livenessSdkVersion = connector.getAuthAidlService().getVersion();
            EnvInfo.getInstance().livenessSdkName = "Alibaba";
            EnvInfo.getInstance().faceSdkName = "Alibaba";
            EnvInfo.getInstance().faceSdkVersion = connector.getAuthAidlService().getVersion();
        } catch (Exception e) {
            Log.e("GetDeviceInfoService", "liveness aidl Service getVersion exception!");
            Log.e("GetDeviceInfoService", e.toString());
        }
        // Reports even when the version lookup failed; this sets the reported flag, so
        // ServiceTimeoutTask will not report again.
        DeviceInfoReporter.report(params, callback);
        // Disconnects only after the report, because the version was read from this connection.
        connector.disConnectService();
    }

    @Override
    public void onDisConnection() {

    }
}
