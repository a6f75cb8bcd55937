// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
package com.taobao.artc.api;

public class ArtcConfig {
    public String protocol, appKey, localUserId, deviceId, serviceName;
    public int callTimeoutSec;

    public static class Builder {
        private final ArtcConfig config = new ArtcConfig();
        public Builder setProtocal(String v) { config.protocol = v; return this; }
        public Builder setAppKey(String v) { config.appKey = v; return this; }
        public Builder setLocalUserId(String v) { config.localUserId = v; return this; }
        public Builder setDeviceID(String v) { config.deviceId = v; return this; }
        public Builder setServiceName(String v) { config.serviceName = v; return this; }
        /**
         * These three setters drop their argument, so the built config records no beauty,
         * Bluetooth or UT choice.
         */
        public Builder setLoadBeautyResource(boolean v) { return this; }
        public Builder setPreferBlueTooth(boolean v) { return this; }
        public Builder setUtType(AConstants.ArtcUtType v) { return this; }
        public Builder setCallTimeoutSec(int v) { config.callTimeoutSec = v; return this; }
        public ArtcConfig build() { return config; }
    }
}
