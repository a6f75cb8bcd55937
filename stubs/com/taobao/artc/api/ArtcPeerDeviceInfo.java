// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
package com.taobao.artc.api;

public class ArtcPeerDeviceInfo {
    public String deviceId;
    public String appKey;

    public ArtcPeerDeviceInfo(String deviceId, String appKey) {
        this.deviceId = deviceId;
        this.appKey = appKey;
    }
}
