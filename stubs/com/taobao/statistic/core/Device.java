// Stands for the TBS SDK's device record (udid, IMEI, IMSI).
package com.taobao.statistic.core;

public class Device {
    private final String udid;
    private final String imei;
    private final String imsi;

    public Device(String udid, String imei, String imsi) {
        this.udid = udid;
        this.imei = imei;
        this.imsi = imsi;
    }

    public String getUdid() {
        return udid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }
}
