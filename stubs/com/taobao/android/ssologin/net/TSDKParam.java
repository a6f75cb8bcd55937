// Stands for the SSO SDK's source of request parameters.
package com.taobao.android.ssologin.net;

public interface TSDKParam {
    String getServiceTime();

    String getDeviceId();

    String getTopToken(String toName, String appkey);

    String getOldSid();

    String getOldNick();
}
