// Stands for WindVane's listener of a module rule fetch.
package android.taobao.windvane.module.rule;

import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;

public interface RuleInfoListener {
    void onRuleGetResult(int code, String message, String module, WVH5UrlPluginRuleModel rule);
}
