// Stands for WindVane's global configuration: the environment pages run against.
package android.taobao.windvane.config;

public class GlobalConfig {
    public static EnvEnum env = EnvEnum.ONLINE;
}
