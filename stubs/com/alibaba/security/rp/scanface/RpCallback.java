// Stands for the RP SDK's step callback: each step's outcome with the liveness session (if any).
package com.alibaba.security.rp.scanface;

import com.alibaba.security.biometrics.AuthContext;

import org.json.JSONObject;

public interface RpCallback {
    void onSuccess(AuthContext authContext, JSONObject data);

    void onError(AuthContext authContext, JSONObject errMsg);

    void onNetworkError(AuthContext authContext, JSONObject errMsg);

    void onUserCancel(AuthContext authContext, JSONObject result);
}
