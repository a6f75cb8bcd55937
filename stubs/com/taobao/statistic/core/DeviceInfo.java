// Stands for the TBS SDK's device lookup: the per-install id and the handset's stand-in ids.
package com.taobao.statistic.core;

import android.content.Context;
import android.taobao.util.PhoneInfo;

import com.ut.device.UTDevice;

public class DeviceInfo {
    public static Device getDevice(Context context) {
        return new Device(UTDevice.getUtdid(context), PhoneInfo.getImei(context), PhoneInfo.getImsi(context));
    }
}
