/*
 * Routes the four liveness outcomes to the JS call that started them, each with the controller's
 * JSON as data. Errors and network errors go to the error callback; success and user cancel go to
 * the success callback.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.RpCallback;

import org.json.JSONObject;

/**
 * liveness回调
 */

public class LivenessCallback implements RpCallback {

    public final LivenessApi api;

    public LivenessCallback(LivenessApi api) {
        this.api = api;
    }

    @Override
    public void onError(AuthContext authContext, JSONObject jsonObject) {
        WVResult wvResult = new WVResult();
        wvResult.setData(jsonObject);
        api.callback.error(wvResult);
    }

    @Override
    public void onNetworkError(AuthContext authContext, JSONObject jsonObject) {
        WVResult wvResult = new WVResult();
        wvResult.setData(jsonObject);
        api.callback.error(wvResult);
    }

    @Override
    public void onSuccess(AuthContext authContext, JSONObject jsonObject) {
        WVResult wvResult = new WVResult();
        wvResult.setData(jsonObject);
        api.callback.success(wvResult);
    }

    /**
     * A user cancel counts as success at the bridge level, so the page must tell it apart from a
     * pass by the JSON contents.
     */
    @Override
    public void onUserCancel(AuthContext authContext, JSONObject jsonObject) {
        WVResult wvResult = new WVResult();
        wvResult.setData(jsonObject);
        api.callback.success(wvResult);
    }
}
