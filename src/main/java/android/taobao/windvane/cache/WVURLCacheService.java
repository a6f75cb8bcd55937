/*
 * Static registry for the active URL cache interceptor, the security handler, and a list of event
 * handlers used during preloading. Registering an interceptor or a security handler replaces the
 * previous one, while event handlers accumulate in registration order.
 */
package android.taobao.windvane.cache;

import java.util.ArrayList;

/**
 * URLCache 拦截器注册服务类，保存WindVaneSDK使用的URL拦截器及相关处理器。
 */
public class WVURLCacheService {
	private static WVURLCacheInterface mWVURLCache;
	private static WVURLSecurityHandler mSecurityHandler;
	/**
	 * Stays null until the first handler is registered, so getEventCallbacks can return null.
	 */
	private static ArrayList<WVURLCacheProcessEventHandler> mEventCallbacks;

	public static WVURLCacheInterface getWVURLCache() {

		return mWVURLCache;
	}

	/**
	 * 注册URLCache的实现。
	 * 如果用户需要自己的URL拦截通道需要实现WVURLCacheInterface
	 * 
	 * @param cache
	 */
	public static void registerURLCacheRuleHandler(WVURLCacheInterface cache) {
		// Replaces any earlier interceptor; passing null clears it.
		mWVURLCache = cache;

	}

	public static ArrayList<WVURLCacheProcessEventHandler> getEventCallbacks() {
		return mEventCallbacks;
	}

	/**
	 * 预加载过程中，对流程中回调的事件处理。
	 * 
	 * @param eventCallback
	 */
	public static void registerCacheProcesssEventHandler(WVURLCacheProcessEventHandler eventCallback) {
		if (mEventCallbacks == null) {
			mEventCallbacks = new ArrayList<WVURLCacheProcessEventHandler>();
		}
		// Duplicates are not filtered, so a handler registered twice appears twice.
		mEventCallbacks.add(eventCallback);
	}

	public static WVURLSecurityHandler getURLCacheSecurityHandler() {
		return mSecurityHandler;
	}

	public static void registerURLCacheSecurityHandler(WVURLSecurityHandler securityHandler) {
		mSecurityHandler = securityHandler;
	}
}
