package com.syrelia.mytel.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the request environment and ttid derived from the application.
 */
public class MyTelConfig {

    public Application application;

    public enum ENV {
        online,
        prepare,
        daily
    }

    public ENV env;

    public String ttid;

    public MyTelConfig(Application application) {
        this.application = application;
        if (application != null) {
            env = ENV.online;
            ttid = "100000@QXXH4android_" + getVersionName();
        }
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences("config", Context.MODE_PRIVATE);
            // The stored ordinal indexes ENV (0 online, 1 prepare, 2 daily). A stored value
            // outside 0–2 throws.
            env = ENV.values()[sp.getInt("env", env.ordinal())];
        }

        // Non-debuggable builds, including a null application, always end up on online, whatever
        // was stored.
        if (!isDebuggable()) {
            env = ENV.online;
        }
    }


    public static MyTelConfig build(Application app) {
        return new MyTelConfig(app);
    }

    public String getVersionName(){
        try{
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(),0);
            String version = packInfo.versionName;
            return version;
        }catch (Exception e){
            return "";
        }
    }

    public boolean isDebuggable(){
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
