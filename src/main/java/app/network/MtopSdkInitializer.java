package app.network;

import com.syrelia.mytel.common.MyTelConfig;

import app.common.AppHelper;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * Sets up the default MTOP instance from the app's configuration: the application, the ttid, the
 * app key of the configured environment and that environment (online, prepare, daily = ONLINE,
 * PREPARE, TEST).
 */
public class MtopSdkInitializer {

    public static void checkMtopSDKInit() {
        MtopSetting.setSecurityAppKey(AppHelper.getAppKey());
        MyTelConfig.ENV env = AppHelper.getEnv();
        EnvModeEnum mode = env == MyTelConfig.ENV.prepare ? EnvModeEnum.PREPARE
                : env == MyTelConfig.ENV.daily ? EnvModeEnum.TEST : EnvModeEnum.ONLINE;
        Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, AppHelper.getApplication(), AppHelper.getTtid()).switchEnvMode(mode);
    }
}
