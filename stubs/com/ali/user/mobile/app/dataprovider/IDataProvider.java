package com.ali.user.mobile.app.dataprovider;

import java.util.Locale;

/**
 * Stand-in for the login SDK's data provider: what the app tells the SDK about itself.
 */
public class IDataProvider {

    public Locale getCurrentLanguage() {
        return Locale.getDefault();
    }

    public String getAppkey() {
        return app.common.AppHelper.getAppKey();
    }

    public String getTTID() {
        return app.common.AppHelper.getTtid();
    }

    /** 1 daily, 2 pre-release, 3 online, as the login SDK numbers them. */
    public int getEnvType() {
        switch (app.common.AppHelper.getEnv()) {
            case daily:
                return 1;
            case prepare:
                return 2;
            default:
                return 3;
        }
    }

    /** No telephony identifiers are read here. */
    public String getImsi() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }

    /** Login ways the login pages offer: password, SMS, and face where the device's face service is. */
    public boolean supportPwdLogin() {
        return true;
    }

    public boolean supportMobileLogin() {
        return true;
    }

    public boolean supportFaceLogin() {
        return com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.FaceService.class) != null;
    }

    /** The login screen shows no separate account-history page: the password page fills the account in. */
    public boolean isShowHistoryFragment() {
        return false;
    }

    /** The key of Alipay auth (SSO) the app's provider gave Login.init; null without one. */
    public String alipaySsoDesKey;

    public String getAlipaySsoDesKey() {
        return alipaySsoDesKey;
    }

    public android.content.Context getContext() {
        return app.common.AppHelper.getApplication();
    }
}
