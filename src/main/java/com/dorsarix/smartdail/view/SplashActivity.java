/*
 * Launch screen that configures TBS statistics, restores session state and cached data, then opens
 * WelcomeActivity or MainActivity. init sets up the session manager when none is in memory, loads
 * cached secret contacts and call logs when a user ID is stored, and when not logged in but online
 * checks the stored session through auto-login first. startNextActivity is the single exit: a
 * first launch goes to WelcomeActivity after a one-second pause on a worker thread, otherwise
 * MainActivity opens at once.
 */
package com.dorsarix.smartdail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.NetworkUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import mtopsdk.mtop.intf.Mtop;

public class SplashActivity extends EasyTraceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Environment, key and channel are set before TBS.init; debug mode is switched on only
        // when the application reports debug.
        TBS.setEnvironment(getApplicationContext());
        TBS.setKey(CommonUtils.getAppKey(),CommonUtils.getAppSecret());
        TBS.setChannel(getString(R.string.ttid));
        if(DailApplication.getInstanse().isDebug()){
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

    /**
     * Every path ends in one startNextActivity call, either directly or from loginWithSession.
     */
    private void init() {
        // Session and device-id setup run until a stored session has been read into memory
        // (SessionManager.getCurrent).
        if (SessionManager.getCurrent() == null) {
            SessionManager.init(DailApplication.mContext, false);
            LoginUtils.registerDeviceId();
        }

        // The secret-contact and secret call-log caches are loaded only when a user ID is stored
        // and nothing is in memory yet.
        if (DailApplication.virtualContactCacheMap == null
                && !TextUtils.isEmpty(PreferenceHelper
                .getUserID())) {
            VirtualGroupUtils.getInstance().queryAllVirtualMembers();
        }

        if (DailApplication.getVirtualCallLogCacheMap() == null
                && !TextUtils.isEmpty(PreferenceHelper
                .getUserID())) {
            VirtualCallLogUtils.getInstance().queryAllVirtualCallLogs();
        }

        if (!DailApplication.isLoginSuccess) {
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
        // The pause runs on its own thread so the splash layout stays visible meanwhile.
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

    /**
     * Registers the stored session's sid, ecode and user ID with Mtop and keeps its token before
     * checking the session through auto-login; with no stored session it moves straight on.
     */
    private void loginWithSession() {
        final UserSessionInfo userSessionInfo = SessionManager
                .getUserSessionInfo(DailApplication.mContext);
        if (userSessionInfo != null) {
            DailApplication.mToke = userSessionInfo
                    .getToken();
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
                            .invokeAutoLogin();
                    // On success the nick is stored and reported to TBS; otherwise login is marked
                    // failed and stored user data cleared, and in both cases the next activity
                    // starts from this worker thread.
                    if (!TextUtils.isEmpty(ret) && ret.contains("SUCCESS")) {
                        DailApplication.isLoginSuccess = true;
                        PreferenceHelper.setNick(userSessionInfo.getNick());
                        TBS.updateUserAccount(userSessionInfo.getNick());
                    } else {
                        DailApplication.isLoginSuccess = false;
                        PreferenceHelper.clearUserData();
                    }
                    startNextActivity();
                }
            }).start();
        }else{
            startNextActivity();
        }
    }

}
