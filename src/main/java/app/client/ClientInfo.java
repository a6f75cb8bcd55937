package app.client;

/**
 * The client's common parameters sent with every cloud call of the Money Shield SDK (as JSON):
 * the user, the device ids, the host app and the device.
 */
public class ClientInfo {
    public String userId;
    public String userNick;
    public String umid;
    public String utdid;
    public String ttid;
    public String appKey;
    public String sdkVersion;
    public String pkgName;
    public String appVersion;
    public String os = "android";
    public String osVersion;
    public String brand;
    public String model;
}
