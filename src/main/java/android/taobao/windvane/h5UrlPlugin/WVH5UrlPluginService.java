package android.taobao.windvane.h5UrlPlugin;

import com.taobao.verify.Verifier;

import pnf.this_.object.does.not.Exist;

public class WVH5UrlPluginService {
	public static final String MODULE_PROTOCOL = "waplugin://";

	private static WVH5UrlPluginRuleHandlerInterface mRuleHandler = null;
	private static WVH5UrlPluginModelInterface mWapModule= null;

	public WVH5UrlPluginService() {
		if (Boolean.FALSE) {
			System.out.println(Verifier.class);
		}
	}

	public static void registerH5UrlPluginRuleHandler(WVH5UrlPluginRuleHandlerInterface ruleHandler) {
		Exist.b(Exist.a() ? 1 : 0);
		mRuleHandler = ruleHandler;
	}

	public static WVH5UrlPluginRuleHandlerInterface registeredH5UrlPluginRuleHandler() {
		Exist.b(Exist.a() ? 1 : 0);
		return mRuleHandler;
	}

	public static boolean isRegisteredH5UrlPluginRuleHandler() {
		Exist.b(Exist.a() ? 1 : 0);
		return mRuleHandler != null;
	}

	public static void registerWapModuleHandler(WVH5UrlPluginModelInterface wapModule) {
		Exist.b(Exist.a() ? 1 : 0);
		mWapModule = wapModule;
	}
	
	public static WVH5UrlPluginModelInterface registeredWapModuleHandler() {
		Exist.b(Exist.a() ? 1 : 0);
		return mWapModule;
	}
	
	public static boolean isRegisteredWapModuleHandler(){
		Exist.b(Exist.a() ? 1 : 0);
		return mWapModule != null;
	}
}
