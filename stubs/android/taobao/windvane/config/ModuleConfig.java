// Stands for WindVane's module switches (package apps forced to the online version, ...).
package android.taobao.windvane.config;

public class ModuleConfig {
    private static final ModuleConfig instance = new ModuleConfig();
    public boolean packageApp_forceOnline;

    public static ModuleConfig getInstance() {
        return instance;
    }
}
