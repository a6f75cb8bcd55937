// Stand-in for the WangWang open API's client interface.
package com.alibaba.mobileim.sdk.openapi;

import android.content.Intent;

public interface IWWAPI {
    interface ErroCode {
    }

    int sendReq(BaseReq req);

    boolean handlerIntent(Intent intent, IWWHandler handler);

    boolean isWWAppInstalled();

    boolean isWWAppSupportAPI();

    boolean registerApp(String appId);

    void unregisterApp(String appId);

    boolean openWWApp();

    int getWWAppSupportAPI();
}
