/*
 * Wraps a SecurityManager in a lazily created singleton and starts its one-time initialization on
 * a background thread, with the static SecurityManager.inited flag making sure only one InitTask
 * is ever launched. Calls after the first only receive alReadyInited on their callback. Static
 * helpers check whether a fixed external package is installed and read its versionCode. Two more
 * helpers launch that package, either through its launcher intent or through a deep link to a
 * virus scan page.
 */
package sdk.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ali.money.shield.tornedex.api.IInitCallBack;

import app.tornedex.PackageUtil;
import security.init.InitTask;
import security.init.SecurityManager;
import util.string.StringHelper;

import java.util.Map;

public class MoneyShield {
    /**
     * Only getInstance sets this; building the class with new leaves it unchanged.
     */
    public static MoneyShield instance;
    public Context context;
    public SecurityManager core;

    public MoneyShield(Context context) {
        this.context = context;
        core = SecurityManager.getInstance(context);
    }

    public void start(Map<String, Object> params, IInitCallBack callback) {
        // Only the first call starts initialization; later calls just notify the callback
        synchronized (MoneyShield.class) {
            // The flag is set inside the lock before the thread starts, so a second call made
            // while init is still running also sees true and gets alReadyInited instead of a
            // second InitTask.
            if (SecurityManager.inited) {
                if (callback != null) {
                    callback.alReadyInited();
                }
                return;
            }
            SecurityManager.inited = true;
        }
        // Init runs on its own thread named tornedex.init, so start returns before init finishes; the
        // callback goes to InitTask.
        Thread thread = new Thread(new InitTask(core, params, callback));
        thread.setName("tornedex.init");
        thread.start();
    }

    /**
     * Returns 0 when the package is absent, its info is null or any lookup throws, so 0 also means
     * not installed.
     */
    public static long getInstalledMoneyshieldVersion(Context context) {
        long version = 0l;
        try {
            if (PackageUtil.isAppInstalled(context, "com.ali.money.shield")) {
                PackageInfo info = PackageUtil.getPackageInfo(context, "com.ali.money.shield");
                if (info != null) {
                    version = info.versionCode;
                }
            }
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context passed on any later
     * call is ignored.
     */
    public static synchronized MoneyShield getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyShield(context);
        }
        return instance;
    }

    public static boolean isMoneyshieldInstalled(Context context) {
        return context != null && PackageUtil.isAppInstalled(context,
                "com.ali.money.shield");
    }

    /**
     * Reads SecurityManager.isPreInited, which is a separate check from the inited flag that start
     * sets at launch.
     */
    public static boolean isSdkInitSuccess() {
        return SecurityManager.isPreInited();
    }

    /**
     * Starts the package's launcher intent without adding FLAG_ACTIVITY_NEW_TASK. Any exception is
     * logged under MS-SDK and not rethrown.
     */
    public static void startMoneyshield(Context context) {
        try {
            if (context != null) {
                if (isMoneyshieldInstalled(context)) {
                    PackageManager pm = context.getPackageManager();
                    context.startActivity(
                            pm.getLaunchIntentForPackage("com.ali.money.shield"));
                }
            }
        } catch (Exception e) {
            StringHelper.logExceptionE(e, StringHelper.newBuilderFrom(
                    "startMoneyshield : "), "MS-SDK");
        }
    }

    public static void startMoneyshieldAntiVirus(Context context) {
        try {
            if (context != null) {
                if (isMoneyshieldInstalled(context)) {
                    Intent intent = new Intent();
                    intent.setPackage("com.ali.money.shield");
                    // The deep link names the caller's own package as from; a host package x.y
                    // gives a query ending in &from=x.y.
                    intent.setData(Uri.parse(String.format(
                            "moneyshield://launch?page=virus_scan&auto_scan=true&from=%s",
                            context.getPackageName())));
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            StringHelper.logExceptionE(e, StringHelper.newBuilderFrom(
                    "startMoneyshieldAntiVirus : "), "MS-SDK");
        }

        return;
    }

    public static final String INIT_NO_SCAN = "initNoScan";
    public static final String DAILY_INDEX = "dailyIndex";
    public static final String ONLINE_INDEX = "onlineIndex";
    public static final String NEED_PRE_APP_SCAN = "needPreAppScan";
    public static final String TIME_BEFORE_FIRST_APP_SCAN = "timeBeforeFirstAppScan";
    public static final String PROTECT_LEVEL = "protectLevel";
    public static final String ENV_MODE = "envMode";
    public static final String MTOP_GETTER = "mtopGetter";
    public static final String NEED_JS_API = "needJsApi";
    public static final String HOST_JS_BRIDGE_HELPER = "hostJsBridgeHelper";
    public static final String DEBUG_LOG = "debugLog";
    public static final String APP_KEY = "appKey";
    public static final String APP_SECRET = "appSecret";
    public static final String UMID = "umid";
    public static final String UTDID = "utdid";
    public static final String TTID = "ttid";
    public static final String USER_ID = "userId";
    public static final String USER_NICK = "userNick";

}
