/*
 * Parses, caches and persists plugin rules per module. Parsed models live in an in-memory map
 * capped at ten entries, while the raw response text and the time it was saved go to ConfigStorage
 * under the module name. saveRule is the write path: it checks and parses a fresh response and
 * only then persists it. getRule is the read path: it looks in memory first, then falls back to
 * storage and parses again. isRuleNeedUpdate compares the saved time with now to decide when a
 * refresh is due.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.h5UrlPlugin.RuleTokenException;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规则文件的JSON解析
 * 
 * 
 */
public class WapRuleParser {

    /**
     * Insertion-ordered, so the first key is the one added earliest; replacing an existing key
     * keeps its place.
     */
    private LinkedHashMap<String, WVH5UrlPluginRuleModel> hashMap;
    private static final String SPNAME = "WapRuleStorage";
    private static final int MAXSIZE = 10;

    public WapRuleParser() {
        hashMap = new LinkedHashMap<String, WVH5UrlPluginRuleModel>();
    }

    /**
     * 距上次获取规则超过6小时或时间异常时需要更新
     */
    public boolean isRuleNeedUpdate(String moduleName) {
        long old = ConfigStorage.getLongVal("wv-time", moduleName);
        long now = System.currentTimeMillis();
        long interval = now - old;
        // 21600000 ms is six hours: a rule saved at 1,000 ms is stale from now 21,601,001 onward,
        // and a saved time in the future gives a negative interval that also forces an update.
        if (interval > 21600000L || interval < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 存入规则数据
     * @throws RuleTokenException 
     * @throws JSONException 
     */
    public WVH5UrlPluginRuleModel saveRule(String moduleName, String result) throws JSONException, RuleTokenException {
        WVH5UrlPluginRuleModel wapPlugin = null;

        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            // 解析成JSON
            JSONObject json = null;
            ApiResponse rs = new ApiResponse();
            // The envelope is checked first, so a failed response returns null without touching
            // storage.
            if (rs.parseJsonResult(result).success) {
                json = rs.data;
            }
            if (json != null) {
                // 保存
                String content = result;
                // parseRule throws on bad JSON or a token mismatch, and then nothing is persisted;
                // the raw text and time are stored only for a model that has data.
                wapPlugin = parseRule(moduleName, content);
                if (wapPlugin != null) {
                    // 保存文件
                    ConfigStorage.putStringVal(SPNAME, moduleName, content);
                    //更新规则获取时间
                    ConfigStorage.putLongVal("wv-time", moduleName, System.currentTimeMillis());
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return wapPlugin;
    }

    /**
     * 获取模块的插件规则，同步获取
     * 
     * @param moduleName
     */
    public WVH5UrlPluginRuleModel getRule(String moduleName) {
        // Rules are not checked for staleness here; a stored rule that fails to parse is logged
        // and null is returned.
        WVH5UrlPluginRuleModel wapPlugin = hashMap.get(moduleName);
        if (wapPlugin == null) {
            String content = ConfigStorage.getStringVal(SPNAME, moduleName);
            if (!TextUtils.isEmpty(content)) {
                try {
                    wapPlugin = parseRule(moduleName, content);
                } catch (JSONException e) {
                    TaoLog.e("WapRuleParser", "getRule error. JSONException: moduleName="+moduleName+";content=" +content);
                } catch (RuleTokenException e) {
                    TaoLog.e("WapRuleParser", "getRule error. RuleTokenException: moduleName="+moduleName+";content=" +content);
                }
            }
        }
        return wapPlugin;
    }

    private WVH5UrlPluginRuleModel parseRule(String moduleName, String content) throws JSONException, RuleTokenException {
        WVH5UrlPluginRuleModel wapPlugin = null;
        // An empty module name yields null, which saveRule turns into a null result without
        // saving.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        wapPlugin = new WVH5UrlPluginRuleModel(moduleName, content);
        if (wapPlugin.data == null) {
            return null;
        } else {

            // 存入新的
            if (hashMap.containsKey(moduleName)) {
                hashMap.put(moduleName, wapPlugin);
            } else if (hashMap.size() >= MAXSIZE) {
                Iterator<String> iterator = hashMap.keySet().iterator();
                if (iterator.hasNext()) {
                    String mKey = iterator.next();
                    hashMap.remove(mKey);
                }
                hashMap.put(moduleName, wapPlugin);
            } else {
                hashMap.put(moduleName, wapPlugin);
            }

        }
        return wapPlugin;
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
