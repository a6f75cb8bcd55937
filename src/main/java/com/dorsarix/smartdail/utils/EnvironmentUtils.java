/*
 * Static initializers that set up the app's third-party SDKs: the Mtop request layer and its login
 * bridge, the TaoSDK API client, the WindVane web container, the image loader, the ACCS push
 * channel, user tracking, hot patching, login, RPSDK and the uploader. Each public method
 * configures one SDK on its own, and nothing here enforces an order between them. Most of them
 * read the static DailApplication.mContext, so it has to be set before they run. The environment
 * comes from CommonUtils, and several methods build the same channel id of the form
 * ttid@group_version. Login session state from Login feeds both the Mtop session and
 * EcodeProvider.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.IEcodeProvider;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.common.i.ISign;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.util.PhoneInfo;
import android.text.TextUtils;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.security.rp.RPSDK;
import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.loginSDK.LoginBroadcastReceiver;
import com.dorsarix.smartdail.utils.loginSDK.TaobaoAccountHistoryFragment;
import com.dorsarix.smartdail.utils.loginSDK.TaobaoAppProvider;
import com.dorsarix.smartdail.utils.loginSDK.TaobaoLoginFragment;
import com.dorsarix.smartdail.widget.WVSecretNoJSBridge;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.utl.ALog;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.uploader.export.IUploaderDependency;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class EnvironmentUtils {


    private static  DorsaRixLog  logger = DorsaRixLog.getLogger(EnvironmentUtils.class.getSimpleName());

    /**
     * Connects Mtop to the app's login through MyRemoteLogin and sets the key index, security app
     * key and app version. It then creates the shared Mtop instance and switches it to the
     * configured environment and log mode.
     */
    public static void initMTopEnv() {

        RemoteLogin.setLoginImpl(new MyRemoteLogin());
        logger.info("Login initMTopEnv");

        // These global MtopSetting values are applied before Mtop.instance below creates the
        // instance.
        MtopSetting.setAppKeyIndex(0, 2); // 如果您仅使用android平台mtop，此设置项可忽略
        MtopSetting.setSecurityAppKey(CommonUtils.getAppKey()); // 如果您仅使用android平台mtop，请使用此签名接口
        MtopSetting.setAppVersion(PhoneInfoHelper.getVersion_number());

        final Mtop instance = Mtop.instance(DailApplication.mContext,
                DailApplication.mContext.getString(R.string.ttid)
                        + "@" + DailApplication.mContext.getString(R.string.group)
                        + "_" + PhoneInfoHelper.getVersion_number());

        instance.switchEnvMode(CommonUtils.getMtopEnv());
        instance.logSwitch(CommonUtils.getLogSwitch());

        // Only debug builds turn on verbose Mtop logging.
        if (DailApplication.getInstanse().isDebug()) {
            TBSdkLog.setLogEnable(TBSdkLog.LogEnable.VerboseEnable); // 为了调试期间查看打印日志
            TBSdkLog.setTLogEnabled(false); // 关闭tlog(消息通道)日志,防止tlog日志干扰
        }

        if (Login.checkSessionValid()) {
            // 若登录状态有效的情况下，直接为mtop设置session情况，避免主动登录
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    instance.registerSessionInfo(Login.getSid(),
                            Login.getEcode(),
                    Login.getUserId());
                }
            });
        }

    }


    /**
     * Configures the TaoSDK request stack in four steps: a global ttid and an ecode provider tied
     * to the login session, a signer for every TaoApiRequest, then TaoSDK and ApiRequestMgr
     * initialization against the base URL and app key from CommonUtils.
     */
    public static void initTaoSdk() {
        SDKConfig.getInstance().setGlobalTTID(DailApplication.mContext.getString(R.string.ttid)).setGlobalIEcodeProvider(new EcodeProvider());
        // The anonymous signer delegates to SecurityManager, passing the request's parameter map
        // and the app key, and returns its signature unchanged.
        TaoApiRequest.setISign(new ISign() {

            @Override
            public String getSign(AbstractMap<String, String> abstractMap) {
                String sign = android.taobao.apirequest.SecurityManager.getInstance().getSign(
                        0, abstractMap, CommonUtils.getAppKey());

                return sign;
            }

        });

        TaoSDK.init(DailApplication.mContext, CommonUtils.getApiBaseUrl(),
                CommonUtils.getAppKey());

        ApiRequestMgr.getInstance().init(DailApplication.mContext);

    }

    /**
     * Initializes the WindVane web container. It sets the H5 environment and fills WVAppParams
     * with device identifiers, app key, secret, channel id and version. It then registers
     * package-app support, the built-in API, the SecretNoJSBridge plugin and the Mtop bridge
     * plugins.
     */
    public static void unZipAssert() {

        // Logging is forced off during setup and switched back on at the end only in debug builds.
        WindVaneSDK.openLog(false);
        WindVaneSDK.setEnvMode(CommonUtils.getH5Env());

        WVAppParams params = new WVAppParams();
        params.imei = PhoneInfo.getImei(DailApplication.mContext);
        params.imsi = PhoneInfo.getImsi(DailApplication.mContext);
        String deviceId = PreferenceHelper.getUserPref("USER_DATA_FILE",
                "deviceId", null);
        // A device id saved under USER_DATA_FILE is applied only when it is present and non-empty;
        // otherwise params.deviceId keeps its default.
        if (!TextUtils.isEmpty(deviceId)) {
            params.deviceId = deviceId;
        }

        params.appKey = CommonUtils.getAppKey();
        params.appSecret = CommonUtils.getAppSecret();
        params.ttid = DailApplication.mContext.getString(R.string.ttid) + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number();
        params.appTag = "ALXH";
        params.appVersion = PhoneInfoHelper.getVersion_number();
        WindVaneSDK.init(DailApplication.mContext, null,
                params);
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(DailApplication.mContext, true);
        WVAPI.setup();
        // JavaScript calls reach WVSecretNoJSBridge under the name "SecretNoJSBridge", so this
        // string and the page code must match.
        WVPluginManager.registerPlugin("SecretNoJSBridge", WVSecretNoJSBridge.class);
        MtopWVPluginRegister.register();

        if (DailApplication.getInstanse().isDebug()) {
            WindVaneSDK.openLog(true);
        }

    }


    /**
     * Uses a WeakMemoryCache, so cached bitmaps are held only through weak references and can be
     * reclaimed by the garbage collector; every other image loader option keeps the library
     * default.
     */
    public static void initImageLoader() {
        // This configuration tuning is custom.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DailApplication.mContext).memoryCache(new WeakMemoryCache())
                .build();

        ImageLoader.getInstance().init(config);
    }


    /**
     * Binds the app to the ACCS channel with the app key and the ttid@group_version channel id,
     * registering AppReceiver for callbacks. It then sets the mode from CommonUtils.getAgooEnv.
     */
    public static void initAgoo(Context context){
        // In debug builds, both the ACCS ALog and the anet ALog stop routing output to tlog.
        if(DailApplication.getInstanse().isDebug()){
            ALog.setUseTlog(false);
            anet.channel.util.ALog.setUseTlog(false);
        }

        ACCSManager.bindApp(context, CommonUtils.getAppKey(),
                DailApplication.mContext.getString(R.string.ttid) + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number(), new AppReceiver());
        ACCSManager.setMode(context,CommonUtils.getAgooEnv());
    }

    /**
     * ACCS callback target. Every bind, unbind, send and data callback is empty, so its only
     * effect is the lookup table that maps the three agoo service ids to the same AgooService
     * class name.
     */
    private static class AppReceiver implements IAppReceiver{

        private Map<String,String> serviceMap = new HashMap<String,String>();

        public  AppReceiver(){
            serviceMap.put("agooSend", "org.android.agoo.accs.AgooService");
            serviceMap.put("agooAck", "org.android.agoo.accs.AgooService");
            serviceMap.put("agooTokenReport","org.android.agoo.accs.AgooService");
        }
        @Override
        public void onBindApp(int errorCode) {

        }

        @Override
        public void onUnbindApp(int errorCode) {

        }

        @Override
        public void onBindUser(String userId, int errorCode) {

        }

        @Override
        public void onUnbindUser(int errorCode) {

        }

        @Override
        public void onSendData(String dataId, int errorCode) {

        }

        @Override
        public void onData(String userId, String dataId, byte[] data) {

        }

        @Override
        public String getService(String serviceId) {
            String service = serviceMap.get(serviceId);
            // Unknown ids yield an empty string instead of null.
            return (TextUtils.isEmpty(service) ? "" : service);
        }

        @Override
        public Map<String, String> getAllServices() {
            // Returns the internal map itself, so a caller that changes it also changes later
            // getService lookups.
            return serviceMap;
        }
    }

    /**
     * Registers the application with UTAnalytics through an anonymous IUTApplication. The channel
     * it reports is the plain ttid, without the group and version suffix. UT logging is off, no
     * crash listener is supplied, and the UT crash handler stays enabled.
     */
    public static void initUsertrack() {
        UTAnalytics.getInstance().setAppApplicationInstance(
                DailApplication.getInstanse(), new IUTApplication() {

                    @Override
                    public String getUTAppVersion() {

                        return PhoneInfoHelper.getVersion_number();
                    }

                    @Override
                    public String getUTChannel() {

                        return DailApplication.mContext.getString(R.string.ttid);
                    }

                    @Override
                    public IUTRequestAuthentication getUTRequestAuthInstance() {
                        return new UTSecuritySDKRequestAuthentication(CommonUtils.getAppKey());
                    }

                    @Override
                    public boolean isUTLogEnable() {
                        return false;
                    }

                    @Override
                    public boolean isAliyunOsSystem() {
                        return false;
                    }

                    @Override
                    public IUTCrashCaughtListner getUTCrashCraughtListener() {
                        return null;
                    }

                    @Override
                    public boolean isUTCrashHandlerDisable() {
                        return false;
                    }

                });

    }


    /**
     * Passes the app and its version to HotPatchManager, starts it, and then queries for a new
     * patch under the fixed patch name.
     */
    public static void initHotPatch(DailApplication context){
        HotPatchManager.getInstance().appendInit(context, PhoneInfoHelper.getVersion_number(), null);
        HotPatchManager.getInstance().startHotPatch();
        HotPatchManager.getInstance().queryNewHotPatch("android_aliqin_hotpatch");
    }
    /**
     * Initializes OrangeConfig and Login, installs the custom login and account-history fragments,
     * and registers the shared LoginBroadcastReceiver for login broadcasts.
     */
    public static void initLogin() {
        OrangeConfig.getInstance().init(DailApplication.getInstanse());

        // The environment comes from getMtopValue: 0 gives ONLINE, 1 gives PRE, and any other
        // value gives DEV, so 2 and 5 both select DEV.
        Login.init(DailApplication.mContext,DailApplication.mContext.getString(R.string.ttid)
                + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number(),
                PhoneInfoHelper.getVersion_number(), CommonUtils.getMtopValue() == 0 ? LoginEnvType.ONLINE : ((CommonUtils.getMtopValue() == 1) ? LoginEnvType.PRE : LoginEnvType.DEV),
                null, new TaobaoAppProvider());

        LoginStatus.init(DailApplication.getInstanse());

        LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions();
        loginApprearanceExtensions.setFullyCustomizeLoginFragment(TaobaoLoginFragment.class);
        loginApprearanceExtensions.setFullyCustomizeAccountFragment(TaobaoAccountHistoryFragment.class);
        AliUserLogin.setLoginAppreanceExtions(loginApprearanceExtensions);

        LoginBroadcastHelper.registerLoginReceiver(DailApplication.mContext, LoginBroadcastReceiver.getInstance());
    }


    /**
     * Maps getMtopValue to an RPSDK environment: 0 is online, 1 is pre-release and 2 is daily. Any
     * other value falls to the empty default, so RPSDK is not initialized, although UploaderGlobal
     * still receives the context.
     */
    public static void initPRSDK(){
        int env = CommonUtils.getMtopValue();
        UploaderGlobal.setContext(DailApplication.mContext);
        switch (env) {
            case 0:
                RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_ONLINE,DailApplication.mContext);
                break;
            case 1:
                RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_PRE,DailApplication.mContext);
                break;
            case 2:
                RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_DAILY,DailApplication.mContext);
                break;
            //其余测试环境
            default:
                break;
        }
    }


    /**
     * Every getMtopValue result reaches the single default branch, so environment is always 0 and
     * the app key is stored under element keys 0, 2 and 1. The environment object is then wrapped
     * in UploaderDependencyImpl and installed globally.
     */
    public static void initARUP(){
        int env = CommonUtils.getMtopValue();

        UploaderEnvironmentImpl2 uploaderEnvironment;
        UploaderGlobal.setContext(DailApplication.mContext);
        int environment;
        switch (env) {
            // 所有环境均使用同一配置
            default:
                environment = 0;
                UploaderGlobal.putElement(0, CommonUtils.getAppKey());
                UploaderGlobal.putElement(2, CommonUtils.getAppKey());
                UploaderGlobal.putElement(1, CommonUtils.getAppKey());
                break;
        }

        uploaderEnvironment = new UploaderEnvironmentImpl2(DailApplication.mContext);
        uploaderEnvironment.setEnvironment(environment);
        IUploaderDependency uploaderDependency = new UploaderDependencyImpl(DailApplication.mContext, uploaderEnvironment);
        UploaderGlobal.putDependency(uploaderDependency);
    }




    /**
     * Supplies the ecode to the TaoSDK config set in initTaoSdk. It returns the session's ecode
     * while Login reports a valid session, and null otherwise.
     */
    public static class EcodeProvider implements IEcodeProvider {


        @Override
        public String getEcode() {
            return Login.checkSessionValid() ? Login.getEcode() : null;
        }

    }

}
