/*
 * Process-wide wrapper around the SsoLogin SDK object, offering lazy singleton access, login,
 * logout, token sharing and listener registration. The SDK object is created only when the API
 * level is at least GINGERBREAD_MR1. Every public method except destroy checks isSsoLoginSupport
 * first, so on older devices they return null or do nothing. Login, username, logout and
 * token-sharing calls catch any Throwable, log it and return null or nothing instead of throwing.
 * destroy clears both the SDK object and the singleton, so the next getIntance builds a fresh
 * instance.
 */
package com.dorsarix.smartdail.network.login.sso;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.taobao.android.ssologin.SsoLogin;
import com.taobao.android.ssologin.SsoStatesChangedListener;
import com.taobao.android.ssologin.TaoSsoLoginResult;
import com.taobao.android.ssologin.net.TSDKSsoLoginRequest;

public class SSOLogin {
    private Context mContext;
    private static SSOLogin ssoLogin;
    private SsoLogin mSsoLogin;
    private static DorsaRixLog logger = DorsaRixLog.getLogger(SSOLogin.class.getSimpleName());


    private SSOLogin(Context context) {
        //sso login needs SDK version >= 10
        if (isSsoLoginSupport()) {
            this.mContext = context;
            // The SDK request is built from the app key, the API base URL and an SSoTSDKParam,
            // which supplies the time, device id and signed top token for each login.
            mSsoLogin = new SsoLogin(new TSDKSsoLoginRequest(CommonUtils.getAppKey(), CommonUtils.getApiBaseUrl(), new SSoTSDKParam()), mContext);
        }
    }

    /**
     * Synchronized so concurrent first callers share one instance; it always uses
     * DailApplication.mContext as the context.
     */
    public static synchronized SSOLogin getIntance() {
        if (ssoLogin == null) {
            ssoLogin = new SSOLogin(DailApplication.mContext);
        }

        return ssoLogin;
    }

    public static void onDestroy() {
        ssoLogin = null;
    }


    public String getSsoLoginUsername() {
        String ssoNick = null;
        if (isSsoLoginSupport()) {
            try {
                ssoNick = mSsoLogin.getLoginUserName();
            } catch (Exception e) {
                logger.error("getLoginUserName() failed: " + e.toString());
            } catch (Throwable e) {
                logger.error("getLoginUserName() failed: " + e.toString());
            }
        }
        return ssoNick;
    }

    /**
     * Returns the SDK's login result, or null when unsupported, when the SDK returns null or when
     * it throws; failures go to both the Android log and the app logger with a full stack trace.
     */
    public TaoSsoLoginResult ssoLogin() {
        TaoSsoLoginResult ssoRet = null;
        if (isSsoLoginSupport()) {
            try {
                ssoRet = (TaoSsoLoginResult) mSsoLogin.Login();
                if (null == ssoRet) {
                    logger.error("ssoLogin(): TaoSsoLoginResult is NULL");
                }
            } catch (Exception e) {
                Log.e("sso", "ssoLoing() failed: " + getStackTraceString(e));
                logger.error("ssoLoing() failed: " + getStackTraceString(e));
            } catch (Throwable e) {
                Log.e("sso", "ssoLoing() failed2: " + getStackTraceString(e));
                logger.error("ssoLogin() failed2: " + getStackTraceString(e));
            }
        }
        return ssoRet;
    }

    /**
     * Builds e.toString() followed by one line per stack frame, each frame prefixed with four
     * spaces.
     */
    private String getStackTraceString(Throwable e) {
        StringBuilder sb = new StringBuilder(e.toString());
        for (StackTraceElement ste : e.getStackTrace()) {
            sb.append("    ");
            sb.append(ste.toString());
            sb.append("\n");
        }

        return sb.toString();
    }

    public void ssoLogout(String ssoNick) {
        if (isSsoLoginSupport()) {
            try {
                mSsoLogin.logout(ssoNick);
            } catch (Exception e) {
                logger.error("ssoLogout() failed: " + getStackTraceString(e));
            } catch (Throwable t) {
                logger.error("ssoLogout() failed: " + getStackTraceString(t));
            }
        }
    }

    public void shareSSOToken(String ssoToken, String ssoNick) {
        if (isSsoLoginSupport()) {
            try {
                mSsoLogin.shareSsoToken(ssoToken, ssoNick);
                logger.info("SSOLogin.shareSSoToken(" + ssoNick + ")");
            } catch (Exception e) {
                logger.error("shareSSoToken() failed: " + getStackTraceString(e));
            } catch (Throwable t) {
                logger.error("shareSSoToken() failed: " + getStackTraceString(t));
            }
        }
    }

    public void regSsoStateListener(SsoStatesChangedListener listener) {
        if (isSsoLoginSupport()) {
            mSsoLogin.regSsoStateListener(listener);
        }
    }

    public void unRegSsoStateListener() {
        if (isSsoLoginSupport()) {
            mSsoLogin.unRegSsoStateListener();
        }
    }

    public boolean isSsoLoginSupport() {
        //the SdkVersion >= 10 , SSO login supported.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1);
    }


    /**
     * The listener is unregistered while mSsoLogin is still set, and only then is the SDK object
     * dropped; clearing the static instance makes getIntance create a new one.
     */
    public void destroy() {
        unRegSsoStateListener();
        mSsoLogin = null;
        this.onDestroy();
    }

}
