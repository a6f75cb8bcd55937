// Stands for WindVane's wap module resolver: fetches the module's rule (ModuleRule) and answers
// with the rule's target (rt) as the module's URL (resCode 1), or with the error (resCode 0).
package android.taobao.windvane.module;

import android.app.Application;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.module.rule.ModuleRule;
import android.taobao.windvane.module.rule.RuleInfoListener;

public class WapModule {
    private final ModuleRule rule;

    public WapModule(Application application) {
        rule = new ModuleRule(application);
    }

    public void getRealUrl(final String moduleName, final WapModuleListener listener) {
        rule.getRuleInfoAync(moduleName, new RuleInfoListener() {
            @Override
            public void onRuleGetResult(int code, String message, String module, WVH5UrlPluginRuleModel r) {
                if (code == ModuleRule.RULE_SUCCESS && r != null && r.data != null) {
                    listener.callback(moduleName, r.data.rt, null, 1, message);
                } else {
                    listener.callback(moduleName, null, null, 0, message);
                }
            }
        });
    }
}
