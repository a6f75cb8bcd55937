// Stands for WindVane's global configuration: the environment pages run against, the app's
// context and parameters (set by WindVaneSDK.init).
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    public static EnvEnum env = EnvEnum.ONLINE;
    public static Context context;
    private static final GlobalConfig instance = new GlobalConfig();
    String ttid;

    public static GlobalConfig getInstance() {
        return instance;
    }

    public String getTtid() {
        return ttid;
    }
}
