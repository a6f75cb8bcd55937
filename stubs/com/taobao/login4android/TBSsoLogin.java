// Stands for the login SDK's SSO logins: what the Taobao client (SSO v2 token) or Alipay (auth
// code) handed back is traded, off the main thread, for a session at the MTOP gateway
// (com.taobao.mtop.login.ssoLogin / alipayAuthCodeLogin). Success keeps the session in Login
// (which sends NOTIFY_LOGIN_SUCCESS); either way the SDK's own com.ali.user.sdk.login.SUCCESS /
// FAIL local broadcast tells the waiting screen, and a failure shows the gateway's message.
package com.taobao.login4android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class TBSsoLogin {

    /** Where the next SSO login started from (page, trace id), for the login's tracking. */
    private static volatile LoginParam traceParam;

    public static void setTraceParam(LoginParam param) {
        traceParam = param;
    }

    public static void login(Activity activity, Bundle result, ISsoRemoteParam param) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("ssoToken", result == null ? null : result.getString(SsoLogin.KEY_SSO_TOKEN));
        data.put("appKey", param.getAppKey());
        data.put("ttid", param.getTtid());
        data.put("umidToken", param.getUmidToken());
        data.put("apdid", param.getApdid());
        call(activity, "com.taobao.mtop.login.ssoLogin", data);
    }

    public static void loginWithAuthCode(Activity activity, String authCode, String signKey) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("authCode", authCode);
        call(activity, "com.taobao.mtop.login.alipayAuthCodeLogin", data);
    }

    /** Continues the SSO login after its H5 check: the page hands back the login's token. */
    public static void loginAfterH5(Activity activity, LoginParam param) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("ssoToken", param.token);
        call(activity, "com.taobao.mtop.login.ssoLogin", data);
    }

    private static void call(Activity activity, final String api, final Map<String, String> data) {
        final Context context = activity.getApplicationContext();
        final LoginParam trace = traceParam;
        traceParam = null;
        if (trace != null && trace.traceId != null) {
            data.put("sdkTraceId", trace.traceId);
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MtopRequest request = new MtopRequest(api);
                request.setVersion("1.0");
                request.setDataParams(data);
                final MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = Login.keepSession(response.isApiSuccess() ? response.getDataJsonObject() : null);
                        if (!ok) {
                            Toast.makeText(context, response.getRetMsg() == null ? "登录失败" : response.getRetMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                new Intent(ok ? "com.ali.user.sdk.login.SUCCESS" : "com.ali.user.sdk.login.FAIL"));
                    }
                });
            }
        });
    }
}
