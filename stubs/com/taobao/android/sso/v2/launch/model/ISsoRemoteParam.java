// Stands for the Taobao SSO v2 SDK's remote parameters.
package com.taobao.android.sso.v2.launch.model;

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
