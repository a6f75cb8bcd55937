// Stand-in for the MTOP SDK's global settings: app key (direct or by SecurityGuard index) and app version.
package mtopsdk.mtop.intf;

public class MtopSetting {

    static int onlineAppKeyIndex = 0;
    static int dailyAppKeyIndex = 0;
    static String securityAppKey;
    static String appVersion;

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    public static void setSecurityAppKey(String appKey) {
        securityAppKey = appKey;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }
}
