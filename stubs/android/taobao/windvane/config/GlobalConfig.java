// Stands for WindVane's global configuration: the environment pages run against, the app's
// context and parameters (set by WindVaneSDK.init).
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    public static EnvEnum env = EnvEnum.ONLINE;
    public static Context context;
    private static final GlobalConfig instance = new GlobalConfig();
    private WVAppParams params = new WVAppParams();

    public static GlobalConfig getInstance() {
        return instance;
    }

    public void setAppParams(WVAppParams params) {
        this.params = params == null ? new WVAppParams() : params;
    }

    public String getTtid() {
        return params.ttid;
    }

    public String getAppKey() {
        return params.appKey;
    }
}
