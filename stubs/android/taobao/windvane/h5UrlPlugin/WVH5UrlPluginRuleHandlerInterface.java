// Stands for WindVane's H5-to-native rule handler: the rule of a module the app supplies itself.
package android.taobao.windvane.h5UrlPlugin;

public interface WVH5UrlPluginRuleHandlerInterface {
    WVH5UrlPluginRuleModel getRuleInfo(String moduleName);
}
