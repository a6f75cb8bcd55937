// Stands for WindVane's package-app service: keeps the registered configuration.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
        config = packageAppConfig;
    }
}
