/*
 * Static registry of two optional handlers: a rule handler that ModuleRule falls back to when the
 * parser has no rule for a module, and a module handler. Each register call replaces the previous
 * value, and registering null makes the matching isRegistered check return false.
 */
package android.taobao.windvane.h5UrlPlugin;


public class WVH5UrlPluginService {
	public static final String MODULE_PROTOCOL = "waplugin://";

	private static WVH5UrlPluginRuleHandlerInterface mRuleHandler = null;
	private static WVH5UrlPluginModelInterface mWapModule= null;

	public static void registerH5UrlPluginRuleHandler(WVH5UrlPluginRuleHandlerInterface ruleHandler) {
		mRuleHandler = ruleHandler;
	}

	public static WVH5UrlPluginRuleHandlerInterface registeredH5UrlPluginRuleHandler() {
		return mRuleHandler;
	}

	public static boolean isRegisteredH5UrlPluginRuleHandler() {
		return mRuleHandler != null;
	}

	public static void registerWapModuleHandler(WVH5UrlPluginModelInterface wapModule) {
		mWapModule = wapModule;
	}
	
	public static WVH5UrlPluginModelInterface registeredWapModuleHandler() {
		return mWapModule;
	}
	
	public static boolean isRegisteredWapModuleHandler(){
		return mWapModule != null;
	}
}
