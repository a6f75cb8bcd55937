// Stands for the device-security (umid) SDK: the security token is the device's per-install id.
package com.taobao.dp;

import android.content.Context;

import com.ut.device.UTDevice;

public class DeviceSecuritySDK {
    private final Context context;

    private DeviceSecuritySDK(Context context) {
        this.context = context;
    }

    public static DeviceSecuritySDK getInstance(Context context) {
        return new DeviceSecuritySDK(context);
    }

    public String getSecurityToken() {
        return UTDevice.getUtdid(context);
    }
}
