package com.dorsarix.smartdail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.util.LoginStateManager;
import com.dorsarix.smartdail.util.AccountManager;
import com.dorsarix.smartdail.util.AppConfig;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.util.NetworkUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.util.AppInitializer;
import com.dorsarix.smartdail.util.SessionManager;
import com.dorsarix.smartdail.util.SessionStore;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import mtopsdk.mtop.intf.Mtop;

public class SplashActivity extends EasyTraceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TBS must be configured and initialised before any page tracing. MainActivity.onDestroy
        // calls TBS.uninit.
        TBS.setEnvironment(getApplicationContext());
        TBS.setKey(AppConfig.getAppKey(),AppConfig.getAppSecret());
        TBS.setChannel(getString(R.string.ttid));
        if(AppConfig.isDebug()){
            TBS.turnDebug();
        }
        TBS.init();
        setContentView(R.layout.layout_activity_welcome);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void init() {
        // Session and app setup run once per process; a present session manager means they already
        // happened.
        if (DailApplication.getSessionManager() == null) {
            SessionManager.init(DailApplication.mContext, false);
            AppInitializer.init(
                    DailApplication.mContext);
        }

        // Cached account and login state are loaded only when a user ID is stored and nothing is
        // in memory yet.
        if (DailApplication.accountInfo == null
                && !TextUtils.isEmpty(PreferenceHelper
                .getUserID())) {
            AccountManager.getInstance().loadAccountInfo();
        }

        if (DailApplication.loginStateInfo == null
                && !TextUtils.isEmpty(PreferenceHelper
                .getUserID())) {
            LoginStateManager.getInstance().loadLoginState();
        }

        // A session check is tried only when not logged in and online. Every other case goes
        // straight on.
        if (!DailApplication.isLogin) {
            // 判断是否有网络连接
            if (NetworkUtil.isNetworkAvailable()) {
                loginWithSession();
            } else {
                startNextActivity();
            }
        } else {
            startNextActivity();
        }
    }

    private void startNextActivity(){
        // On first launch, WelcomeActivity opens after a one-second delay on a worker thread.
        // Otherwise MainActivity opens at once.
        if (PreferenceHelper.getFirstInApp()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(SplashActivity.this,
                            WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }).start();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void loginWithSession() {
        final UserSessionInfo userSessionInfo = SessionStore
                .loadSessionInfo(DailApplication.mContext);
        if (userSessionInfo != null) {
            DailApplication.mToke = userSessionInfo
                    .getToken();
            // The stored sid, ecode and user ID are registered with Mtop before the session check,
            // so that request carries them.
            Mtop.instance(DailApplication.mContext)
                    .registerSessionInfo(
                            userSessionInfo.getSid(),
                            userSessionInfo.getEcode(),
                            userSessionInfo.getUserID());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 判断session是否还有效
                    String ret = LoginUtils
                            .checkSession(DailApplication.mToke);
                    if (!TextUtils.isEmpty(ret) && ret.contains("SUCCESS")) {
                        DailApplication.isLogin = true;
                        PreferenceHelper.setNick(userSessionInfo.getNick());
                        TBS.updateUserAccount(userSessionInfo.getNick());
                    } else {
                        DailApplication.isLogin = false;
                        PreferenceHelper.clearUserData();
                    }
                    // Called after either outcome, from the worker thread, so the splash always
                    // moves on.
                    startNextActivity();
                }
            }).start();
        }else{
            startNextActivity();
        }
    }

}
