/*
 * Turns a downloaded config JSON into a map of URL cache rules keyed by pattern, and finds the
 * first rule a URL satisfies. updateCacheRule also passes the raw string to the global server
 * config before parsing. isMatched consumes the map it produces, compiling a regex rule's pattern
 * on first use and storing it on the rule so later lookups reuse it.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存规则帮助类，用于解析、判断URL是否拦截
 */
public class WVCacheRuleHelper {

	// /////////////////isMatched方法/////////////////////////////////////

	/**
	 * 判断URL是否匹配传入的缓存规则
	 */
	public static WVURLCaCheRuleData isMatched(String url, Map<String, WVURLCaCheRuleData> rules) {
		// A null url or rule map gives null, the same result as no match.
		if (url == null || rules == null) {
			return null;
		}
		
		Set<Map.Entry<String, WVURLCaCheRuleData>> mEntryrulesMap = rules.entrySet();
		// The map's iteration order decides which rule wins when several match; for the HashMap
		// built by updateCacheRule that order is not defined.
		for (Map.Entry<String, WVURLCaCheRuleData> ruleEntry : mEntryrulesMap) {
			WVURLCaCheRuleData rule = ruleEntry.getValue();
			if (rule == null) {
				continue;
			}
			String pattern = ruleEntry.getKey();
			// 0 正则匹配
			if (rule.ruleTpye == 0) {
				// A pattern that fails to compile stays null, so compiling is retried and logged
				// on every call, and that rule never matches.
				if (rule.pattern == null) {
					try {
						rule.pattern = Pattern.compile(pattern);
					} catch (PatternSyntaxException e) {
						TaoLog.e("CacheRuleParser", "PatternSyntaxException, pattern:" + pattern);
					}
				}
				if (rule.pattern != null) {
					Matcher matcher = rule.pattern.matcher(url);
					if (matcher.matches()) {
						return rule;

					}
				}

			// 1 前缀匹配
			} else if (rule.ruleTpye == 1) {
				if (url.startsWith(pattern)) {
					return rule;

				}

			} else {
				// Any rule type other than 0 or 1 never matches.
				continue;
			}
		}
		return null;
	}



	// ////////////////updateCacheRule方法/////////////////////////////////////

	public static Map<String, WVURLCaCheRuleData> updateCacheRule(String configStr) {
		Map<String, WVURLCaCheRuleData> urlcache = new HashMap<String, WVURLCaCheRuleData>();

		// The global config is updated first, even when parsing below fails or finds no rules.
		WVServerConfig.updateGlobalConfig(configStr);

		try {
			JSONObject jsObj = null;
			ApiResponse result = new ApiResponse();
			// Data is read only from a response that parses as successful; otherwise the method
			// returns an empty map.
			if (result.parseJsonResult(configStr).success) {
				jsObj = result.data;
			}

			if (jsObj != null && jsObj.has("urlcache")) {
				JSONObject res = jsObj.getJSONObject("urlcache");
				@SuppressWarnings("unchecked")
				Iterator<String> it = res.keys();

				String key;
				JSONObject value;
				while (it.hasNext()) {
					key = (String) it.next();
					value = (JSONObject) res.get(key);
					WVURLCaCheRuleData resdata = new WVURLCaCheRuleData();
					// "cp" is required, and getInt throws JSONException when it is absent, while
					// tp, v and ispagerule fall back to the opt defaults.
					resdata.ruleTpye = value.getInt("cp");
					resdata.resourceType = value.optString("tp");
					resdata.resourceVersion = value.optString("v");
					resdata.isForPage = value.optInt("ispagerule");
					urlcache.put(key, resdata);
				}
			}

		} catch (JSONException e) {
			// A JSONException ends parsing, but rules already put into the map stay in the
			// returned result.
			e.printStackTrace();
		}

		return urlcache;
	}

}
