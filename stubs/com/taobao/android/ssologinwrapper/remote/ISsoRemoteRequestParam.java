// Stands for the SSO wrapper's remote request parameters (device, channel and app of the caller).
package com.taobao.android.ssologinwrapper.remote;

public interface ISsoRemoteRequestParam {
    String getTtid();

    String getImei();

    String getImsi();

    String getDeviceId();

    String getAppKey();

    String getApdid();

    String getUmidToken();

    String getServerTime();
}
