package com.taobao.android.sso.v2.launch.model;

/**
 * Stand-in for the SSO v2 SDK's description of the app asking to sign in through Taobao.
 */
public interface ISsoRemoteParam {
    String getAppKey();

    String getTtid();

    String getAtlas();

    String getUmidToken();

    String getServerTime();

    String getApdid();

    String getImsi();

    String getImei();

    String getDeviceId();
}
