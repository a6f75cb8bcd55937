/*
 * Contract for a URL interceptor registered with WVURLCacheService; WVURLCacheDefault implements
 * it by combining rule refresh, per-URL matching and response building.
 */
package android.taobao.windvane.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/**
 * 缓存拦截器要实现此接口。
 */
public interface WVURLCacheInterface {

	static class Mode {
		public static final int MODE_NONE = 0;
		public static final int MODE_ONLINE = 10;

		public Mode() {
		}
	}

	/**
	 * 返回当前urlcache是否打开的
	 */
	boolean isOpenURLCache();

	/**
	 * 拦截器是否需要更新缓存配置数据
	 */
	boolean isNeedupdateCacheRule(boolean isBoot);


	/**
	 * 更新缓存规则
	 */
	void updateCacheRule();


	/**
	 * URL是否会被拦截
	 */
	boolean isCacheEnabled(String url);
	/**
	 * 返回对应资源的WebResourceResponse
	 * @param bgreferUrl 当前页面的URL
	 */
	WebResourceResponse getCache(WebView webview, String url, String bgreferUrl);
	
	
	/**
	 * Returns the current rule map keyed by pattern, in the form WVCacheRuleHelper.isMatched
	 * takes.
	 */
	Map<String, WVURLCaCheRuleData> getCacheRule();

	
}
