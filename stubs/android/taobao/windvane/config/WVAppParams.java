// Stands for WindVane's application parameters given at init.
package android.taobao.windvane.config;

public class WVAppParams {
    public String ttid;
    public String appKey;
    public String appSecret;
    public String imei;
    public String imsi;
    public String deviceId;
    public String appTag;
    public String appVersion;
}
