// Stands for WindVane's config-server URLs. The host is the setting windvane.config.host.
package android.taobao.windvane.connect;

public class ApiUrlManager {

    static String host() {
        return System.getProperty("windvane.config.host", "https://wvcfg.example");
    }

    public static String getWapModuleConfigUrl(String moduleName) {
        return host() + "/bizcache/module/" + moduleName + ".json";
    }

    public static String getConfigUrl(String name, String version) {
        return host() + "/bizcache/" + version + "/windvane/common/" + name;
    }
}
