/*
 * Handles the return of an SSO login. The page shows a waiting message and hands its launch intent
 * to SsoLogin, either as an auth callback for IAlipayAuthEventHandler or as a result intent for
 * ILoginListener. A local broadcast receiver finishes the page on the login SDK's success, failure
 * or network-error broadcast. The auth callbacks and onFail show a toast and finish. On success,
 * alipayAuthSuccess and onSuccess start a TBSsoLogin login and leave the page open until one of
 * those broadcasts arrives. onActivityResult continues a login only for one request code, a set of
 * result codes and a specific externParams action.
 */
package com.syrelia.mytel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.TBSsoLogin;
import com.taobao.login4android.constants.LoginEnvType;

import app.common.AppHelper;

import java.util.Map;

public class ResultActivity extends Activity implements ILoginListener, IAlipayAuthEventHandler {

    public BroadcastReceiver loginResultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("登录中,请稍候...");
        textView.setTextColor(Color.BLACK);
        setContentView(textView);

        // All three login actions close the page the same way; any other action is ignored.
        loginResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                    finish();
                } else if("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // The receiver is registered with the application context's LocalBroadcastManager, and
        // onDestroy unregisters it through that same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginResultReceiver, intentFilter);

        // An auth-callback intent goes to the auth handler, which calls back into the
        // IAlipayAuthEventHandler methods; any other intent is treated as an SSO result and
        // reaches onSuccess or onFail.
        if(SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before onCreate assigned the receiver.
        if(loginResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginResultReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login continues only when request code 0x101 returns with result 0x102, 0 or 259, the
        // data carries a LoginParam, and its externParams "_ap_action" equals "continueLogin".
        // Every other result is ignored and the page stays open.
        if (requestCode == 0x101) {
            if (resultCode == 0x102 || resultCode == 0 || resultCode == 259) {
                if (data != null) {
                    LoginParam param = (LoginParam) data.getSerializableExtra("loginParam");
                    if (param != null) {
                        Map<String, String> externParams = param.externParams;
                        if (externParams != null && "continueLogin".equals(externParams.get("_ap_action"))) {
                            TBSsoLogin.loginAfterH5(this, param);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void alipayAuthDidCancel() {
        Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthFailure() {
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthSuccess(String s) {
        // Passes the returned auth code and the data provider's SSO key to TBSsoLogin; the page
        // closes later through a login broadcast.
        TBSsoLogin.loginWithAuthCode(this, s, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
    }

    @Override
    public void onSuccess(Intent intent) {
        // These parameters differ from MainActivity.SsoRemoteParams: the server time, IMSI, IMEI
        // and device id are real nulls here, and "daily" is chosen by comparing with
        // LoginEnvType.DEV.
        TBSsoLogin.login(this, intent.getExtras(), new ISsoRemoteParam() {
            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                if(DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
                    return "daily";
                }
                return "";
            }

            @Override
            public String getServerTime() {
                return null;
            }

            @Override
            public String getApdid() {
                return AppHelper.getApplication().getPackageName();
            }

            @Override
            public String getImsi() {
                return null;
            }

            @Override
            public String getImei() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return null;
            }
        });
    }

    @Override
    public void onFail(SSOException e) {
        // A failed SSO result shows a toast and closes the page at once, without waiting for a
        // broadcast.
        Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
