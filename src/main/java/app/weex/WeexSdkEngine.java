/*
 * Brings up Weex for the app. init starts the engine with a CrashInfoReporter. It then fills an
 * AdapterManager.Adapters with a config adapter backed by Orange and an event adapter that opens
 * URLs through Navigator, and stores the application and adapters on the AdapterManager singleton.
 * Last, it registers the share, orange and windvane modules and the countdown, elevator, web and
 * gif components.
 */
package app.weex;

import android.app.Application;
import android.content.Context;

import com.alibaba.aliweex.IConfigAdapter;
import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.alibaba.aliweex.adapter.component.AliGifImage;
import com.alibaba.aliweex.adapter.component.WXCountdown;
import com.alibaba.aliweex.adapter.component.WXElevator;
import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.alibaba.aliweex.adapter.module.WXWindVaneModule;
import com.syrelia.mytel.orange.OrangeWXModule;
import com.syrelia.mytel.share.ShareWXModule;
import com.taobao.orange.OrangeConfig;
import com.taobao.weex.WXSDKEngine;

import app.common.Navigator;
import app.weex.crash.CrashInfo;

/**
 * Starts Weex for the app: the engine with the crash reporter, the adapters the glue reads
 * (config from Orange, URLs opened through Navigator), and the modules and components pages use.
 */
public class WeexSdkEngine {

    /**
     * Created when the class loads, so readers find an object even before any crash has been
     * reported.
     */
    public static CrashInfo crashInfo = new CrashInfo();

    public static void init(Application application) {
        WXSDKEngine.initialize(application, new CrashInfoReporter());
        AdapterManager.Adapters adapters = new AdapterManager.Adapters();
        adapters.configAdapter = new IConfigAdapter() {
            @Override
            public String getConfig(String group, String key, String defaultValue) {
                // Each lookup goes to OrangeConfig when it is called, so config changes are seen
                // without registering anything again.
                return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
            }
        };
        adapters.eventModuleAdapter = new IEventModuleAdapter() {
            @Override
            public void openURL(Context context, String url) {
                Navigator.from(context).navigateTo(url);
            }
        };
        AdapterManager.getInstance().application = application;
        AdapterManager.getInstance().adapters = adapters;

        // Pages reach each module and component by the string name given here, so renaming one
        // breaks every page that uses the old name.
        WXSDKEngine.registerModule("share", ShareWXModule.class);
        WXSDKEngine.registerModule("orange", OrangeWXModule.class);
        WXSDKEngine.registerModule("windvane", WXWindVaneModule.class);
        WXSDKEngine.registerComponent("countdown", new WXCountdown.Creator());
        WXSDKEngine.registerComponent("elevator", new WXElevator.Creator());
        WXSDKEngine.registerComponent("web", new WXWVWeb.Creator());
        WXSDKEngine.registerComponent("gif", new AliGifImage.AliGifImageCreator());
    }
}
