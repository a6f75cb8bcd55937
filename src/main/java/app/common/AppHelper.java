/*
 * Gives the rest of the app static access to the running application and its configuration: build
 * identifiers, the app key for the current environment, debug state, string resources and the top
 * activity. Most getters read the config held by the application singleton on each call, so they
 * see its current values. switchEnv is the only writer: in debuggable builds it changes the
 * environment, saves it and ends the process.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syrelia.mytel.MyTelApplication;
import com.syrelia.mytel.common.MyTelConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import app.res.strings.StringResources;

public class AppHelper {

    public static String getUA() {
        return "ALXH";
    }

    public static String getTtid() {
        MyTelConfig config = MyTelApplication.getInstance().getConfig();
        return config.ttid;
    }

    public static String getTtidNumber() {
        return "100000";
    }

    public static String getMtlId() {
        return "YOUR_MTL_ID";
    }

    public static String getAppKey() {
        MyTelConfig config = MyTelApplication.getInstance().getConfig();
        SecurityGuardManager manager = SecurityGuardManager.getInstance(getApplication());
        if (manager != null) {
            IStaticDataStoreComponent staticDataStoreComp = manager.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                // 按当前环境序号读取安全组件中保存的 AppKey
                return staticDataStoreComp.getAppKeyByIndex(config.env.ordinal());
            }
        }
        // Reached when the security guard manager or its static data store is unavailable, so
        // callers must handle a null key.
        return null;
    }

    public static String getVersion() {
        MyTelConfig config = MyTelApplication.getInstance().getConfig();
        return config.getVersionName();
    }

    public static boolean isDebug() {
        MyTelConfig config = MyTelApplication.getInstance().getConfig();
        return config.isDebuggable();
    }

    public static String getString(int resId) {
        return getApplication().getString(resId);
    }

    public static Activity topActivity() {
        return MyTelApplication.getInstance().getTopActivity();
    }


    public static Application getApplication() {
        return MyTelApplication.getInstance();
    }
    public static MyTelConfig.ENV getEnv() {
        return MyTelApplication.getInstance().getConfig().env;
    }
    public static void switchEnv(MyTelConfig.ENV env) {
        MyTelConfig config = MyTelApplication.getInstance().getConfig();
        // In non-debuggable builds the whole method does nothing.
        if (config.isDebuggable()) {
            config.env = env;
            Application application = config.application;
            if (application != null) {
                SharedPreferences sp = application.getSharedPreferences("config", Context.MODE_PRIVATE);
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("env", config.env.ordinal());
                    // The environment is saved as its enum ordinal under "env" in the "config"
                    // file. commit writes synchronously, so the value is on disk before
                    // System.exit ends the process; an asynchronous apply could be lost.
                    editor.commit();
                }
            }
            // The process exits in every debuggable call, even when the application or preferences
            // were unavailable and nothing was saved.
            System.exit(0);
        }
    }

    /**
     * True only when the running package name equals this one fixed value.
     */
    public static boolean isIxnelorApp () {
        return "com.dorsarix.smartdail".equals(MyTelApplication.getInstance().getConfig().application.getPackageName());
    }

    public static String getAppName () {
        return MyTelApplication.getInstance().getConfig().application.getResources().getString(StringResources.mytel_app_name);
    }
}
