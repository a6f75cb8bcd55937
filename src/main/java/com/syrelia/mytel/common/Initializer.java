package com.syrelia.mytel.common;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.packageapp.jsbridge.ZCacheDev;

import com.syrelia.mytel.orange.OrangeWVPlugin;
import com.syrelia.mytel.share.ShareWVPlugin;
import com.syrelia.mytel.windvane.bridge.BaseWVPlugin;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.dorsarix.smartdail.model.Constant;
import com.taobao.accs.ACCSClient;
import com.taobao.android.nav.Nav;

import app.common.AccsReceiver;
import app.common.AppHelper;
import app.common.TLogger;
import app.weex.WeexSdkEngine;
import app.share.ShareHelper;
import e.e.a.login.LoginFragment;
import e.e.a.router.LegacySchemePreprocessor;
import e.e.a.router.QueryParamPreprocessor;
import e.e.a.router.RouterConfig;
import e.e.a.router.WapUrlNavResolver;

import java.util.HashMap;
import java.util.Map;

import sdk.entry.MoneyShield;

/**
 * Runs the SDK set-up once per process. Screens opened before it has finished are sent back to
 * the splash (MytelBaseActivity), which waits for the callback.
 */
public class Initializer {

    public static volatile boolean initialed = false;

    /**
     * Sets the SDKs up, then posts next to the main thread. hasUrl tells that the start came with
     * a page to open.
     */
    public static void init(boolean hasUrl, final Runnable next) {
        TLogger.info("Initializer", "init, hasUrl: " + hasUrl);
        if (!initialed) {
            // WindVane: the app's context and parameters, then the plugins by the names pages call
            WVAppParams params = new WVAppParams();
            params.ttid = AppHelper.getTtid();
            params.appKey = AppHelper.getAppKey();
            WindVaneSDK.init(AppHelper.getApplication(), null, params);
            WVPluginManager.registerPlugin("Base", BaseWVPlugin.class);
            WVPluginManager.registerPlugin("Orange", OrangeWVPlugin.class);
            WVPluginManager.registerPlugin("Share", ShareWVPlugin.class);
            WVPluginManager.registerPlugin("ZCacheDev", ZCacheDev.class);
            // Weex: adapters, modules and components
            WeexSdkEngine.init(AppHelper.getApplication());
            // shell: URL routing (legacy schemes first, then the Orange router rules) and the WeChat API
            RouterConfig.init();
            Nav.registerPreprocessor(new LegacySchemePreprocessor());
            Nav.registerPreprocessor(new QueryParamPreprocessor());
            Nav.registerPreprocessor(new com.syrelia.mytel.nav.NavLoginPreProcessor());
            // login: the app's own page on the login screen
            LoginApprearanceExtensions loginAppearance = new LoginApprearanceExtensions();
            loginAppearance.setFullyCustomizeLoginFragment(LoginFragment.class);
            AliUserLogin.setLoginAppreanceExtions(loginAppearance);
            Nav.setNavResolver(new WapUrlNavResolver());
            ShareHelper.init(AppHelper.getApplication(), Constant.WEIXIN_APPID);
            // shell: the push connection, whose agoo services carry the push messages
            ACCSClient.getAccsClient("default").bindApp(AppHelper.getApplication(), AppHelper.getTtid(), new AccsReceiver());
            // Money Shield: the risk SDK on the app's MTOP instance, its JS API offered to pages
            Map<String, Object> shield = new HashMap<String, Object>();
            shield.put(MoneyShield.TTID, AppHelper.getTtid());
            shield.put(MoneyShield.ENV_MODE, AppHelper.getEnv().ordinal());
            MoneyShield.getInstance(AppHelper.getApplication()).start(shield, null);
        }
        initialed = true;
        if (next != null) {
            new Handler(Looper.getMainLooper()).post(next);
        }
    }
}
