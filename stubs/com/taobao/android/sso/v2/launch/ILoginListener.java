// Stands for the SSO v2 SDK's result listener: the Taobao client's answer, success or failure.
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onSuccess(Intent intent);

    void onFail(SSOException e);
}
