/*
 * Initializes the security SDK from a parameter map on whichever thread runs it. It copies debug,
 * environment, network-sender and user or device values into static global config, builds client
 * info, updates local config, initializes the app module, optionally registers JS APIs and
 * registers a launcher listener. It then marks pre-init done and calls onPreInited. After that it
 * may wait and run a device risk check before calling onInited. Any exception ends the run with
 * one log line, so the remaining steps and callbacks are skipped.
 */
package security.init;

import com.ali.money.shield.tornedex.api.IInitCallBack;
import com.ali.money.shield.tornedex.jsbridge.IHostJsBridgeHelper;
import com.ali.money.shield.tornedex.jsbridge.SecurityManagerWVJsBridge;
import com.ali.money.shield.tornedex.util.GlobalConfig;

import app.tornedex.ClientInfoProvider;
import app.tornedex.ConfigUpdater;
import app.tornedex.LauncherListener;
import app.tornedex.Logger;
import app.tornedex.NextLaunchChecker;
import app.tornedex.StaticCrypto;
import app.tornedex.cloud.CloudSenderHolder;
import app.risk.check2.AppRiskModule;

import app.tornedex.jsapi.JsApiRegistry;

import util.string.StringHelper;

import java.util.Map;

public class InitTask implements Runnable {

    public final SecurityManager manager;
    public final Map params;
    public final IInitCallBack callback;

    public InitTask(SecurityManager manager, Map params, IInitCallBack callBack) {
        this.manager = manager;
        this.params = params;
        this.callback = callBack;
    }

    @Override
    public void run() {
        try {
            // Without a map nothing is set and neither callback fires.
            if (params == null) {
                Logger.error("MS-SDK", "Please set the must parameters!!!");
                return;
            }
            // debugLog takes precedence over isDebuggable; each value must be a Boolean or the
            // cast throws and init stops in the catch.
            if (params.get("debugLog") != null) {
                Logger.DEBUG = (Boolean) params.get("debugLog");
            } else if (params.get("isDebuggable") != null) {
                Logger.DEBUG = (Boolean) params.get("isDebuggable");
            }

            Logger.info("MS-SDK", "MS-SDK version:5.0.0.4\nInit MS-SDK with param: " + params);

            // 优先初始化网络模块
            Integer envMode = (Integer) params.get("envMode");
            // envMode is cast to Integer and applied both to the global config and to the cloud
            // sender.
            if (params.get("envMode") != null) {
                GlobalConfig.sEnvMode = GlobalConfig.getEnvMode(envMode);
                CloudSenderHolder.setNetworkEnvMode((Integer) params.get("envMode"));
            }

            // 初始化网络发送者
            if (params.get("mtopGetter") != null) {
                // When a getter is supplied, the daily and online indexes and the app key are not
                // set here.
                Object mtopObj = params.get("mtopGetter");
                CloudSenderHolder.setClientGetter(mtopObj);

            } else {

                // A missing index only logs an error; setup continues with whatever value the
                // global field already holds.
                if (params.get("dailyIndex") != null) {
                    GlobalConfig.sDailyIndex = (Integer) params.get("dailyIndex");
                } else {
                    Logger.error("MS-SDK", "Please set your mtop daily index!!!");
                }

                if (params.get("onlineIndex") != null) {
                    GlobalConfig.sOnlineIndex = (Integer) params.get("onlineIndex");
                } else {
                    Logger.error("MS-SDK", "Must set your mtop online index!!!");
                }

                GlobalConfig.sAppKey = StaticCrypto.getAppkey(manager.context);

            }

            // 用户信息（缓存在内存中）
            String userId = (String) params.get("userId");
            // A null value leaves any earlier global value unchanged.
            if (userId != null) {
                GlobalConfig.sUserId = userId;
            }
            String userNick = (String) params.get("userNick");
            if (userNick != null) {
                GlobalConfig.sUserNick = userNick;
            }

            // 全局共通参数
            String ttid = (String) params.get("ttid");
            if (ttid != null) {
                GlobalConfig.sTtid = ttid;
            }
            String umid = (String) params.get("umid");
            if (umid != null) {
                GlobalConfig.sUmid = umid;
            }
            String utdid = (String) params.get("utdid");
            if (utdid != null) {
                GlobalConfig.sUtdid = utdid;
            }

            // 客户端公参
            GlobalConfig.sClientInfo = ClientInfoProvider.getClientInfo(
                    manager.context,
                    userId,
                    userNick,
                    GlobalConfig.sUmid,
                    GlobalConfig.sUtdid
            );

            // 更新本地配置
            ConfigUpdater.updateConfig(manager.context);

            // 是否需要供js接口
            if (params.get("needJsApi") != null) {
                // needJsApi keeps its field default of true unless the map supplies a value.
                manager.needJsApi = (Boolean) params.get("needJsApi");
            }

            // 初始化应用模块
            SecurityManager.initApkModule(manager, manager.context, true, true, manager.needJsApi);

            // 若 tornedex 需要提供JsApi给h5调用
            if (manager.needJsApi) {
                AppRiskModule.addAppJsApi(manager.context);
                IHostJsBridgeHelper hostJsBridgeHelper = (IHostJsBridgeHelper) params.get("hostJsBridgeHelper");
                // Falls back to SecurityManagerWVJsBridge when the map has no helper.
                if (hostJsBridgeHelper == null) {
                    hostJsBridgeHelper = new SecurityManagerWVJsBridge();
                }
                JsApiRegistry.setHostJsBridgeHelper(hostJsBridgeHelper);
                JsApiRegistry.registerJSApi2Host();
            }

            // 注册监听
            LauncherListener.registerListener(manager.context);

            // 标志为预加载完毕
            SecurityManager.preInited = true;

            // 回调预加载完毕
            if (callback != null) {
                // Fires after preInited is set, so isPreInited already reports true inside the
                // callback.
                callback.onPreInited();
            }

            Logger.info("MS-SDK", "SecurityManagerImpl Pre-init end");

            // 满足以下条件时跳过设备风险检查
            if (manager.context.getPackageName().equals("com.taobao.taobao") &&
                    LauncherListener.isTaoBaoNextLauncher(manager.context) &&
                    NextLaunchChecker.isTaobaoNextLauncher(manager.context)
            ) {
                // The risk check is skipped only for this package, and only when both launcher
                // checks report the next launcher.
                manager.needDeviceRiskCheck = false;
            }
            if (manager.needDeviceRiskCheck) {
                // timeBeforeFirstAppScan replaces the CmdConfig default delay; a value of zero or
                // less means no wait.
                if (params.get("timeBeforeFirstAppScan") != null) {
                    manager.firstAppScanDelay = (Integer) params.get("timeBeforeFirstAppScan");
                }
                if (manager.firstAppScanDelay > 0) {
                    // Blocks this thread for the delay in milliseconds before the scan; an
                    // interrupt throws into the catch and skips onInited.
                    Thread.sleep(manager.firstAppScanDelay);
                }
                AppRiskModule.CheckDeviceRisk(manager.context, 60000L);

            }

            // 回调初始化完毕
            if (callback != null) {
                // Reached only when nothing above threw, whether or not the risk check ran.
                callback.onInited();
            }

            Logger.info("MS-SDK", "SecurityManagerImpl init end");
        } catch (Exception e) {
            // The error message goes to the info log, not the error log, and the exception is not
            // rethrown.
            Logger.info("MS-SDK", StringHelper.newBuilderFrom("Tornedex init error! ").append(e.getMessage()).toString());
        }
    }

}
