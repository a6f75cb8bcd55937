/*
 * Keeps the SDK's lazily created shared instance, its Android context, static pre-init and init
 * flags, and per-instance settings that InitTask reads and changes. initApkModule runs app module
 * setup and logs any exception instead of throwing it.
 */
package security.init;

import android.content.Context;

import app.tornedex.CmdConfig;
import app.tornedex.Logger;
import app.risk.check2.AppRiskModule;

import util.string.StringHelper;

public class SecurityManager {

    public static SecurityManager instance = null;

    public static volatile boolean preInited = false;
    public static volatile boolean inited = false;

    public boolean needJsApi = true;
    public boolean needDeviceRiskCheck = true;
    /**
     * Default scan delay in milliseconds, replaceable by the timeBeforeFirstAppScan parameter.
     */
    public int firstAppScanDelay = CmdConfig.TIME_BEFORE_FIRST_APP_SCAN;

    public Context context;

    public static void initApkModule(SecurityManager manager, Context context, boolean needBrowserCheck, boolean needInjectionCheck, Boolean needJsApi) {
        // Throws NullPointerException for a null manager, before anything is logged.
        manager.getClass();
        try {
            Logger.info("MS-SDK", "start init apk module");
            AppRiskModule.initAppModule(context, needBrowserCheck, needInjectionCheck, needJsApi);
            Logger.info("MS-SDK", "end init apk module");
        } catch (Exception e) {
            StringHelper.logExceptionE(e, StringHelper.newBuilderFrom("SecurityManagerImpl initAppModule error : "), "MS-SDK");
        }
    }

    public SecurityManager(Context context) {
        this.context = context;
    }

    public static SecurityManager getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            instance = new SecurityManager(context);
        }
        return instance;
    }

    public static boolean isPreInited() {
        return preInited;
    }

}
