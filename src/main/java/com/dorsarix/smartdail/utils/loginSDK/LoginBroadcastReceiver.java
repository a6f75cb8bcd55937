/*
 * Receives login-library broadcasts, turns each action into a LoginAction value and reacts to it.
 * On success it sends a local "FINISH" broadcast and refreshes the session. It then routes the
 * user by the stored phone number and the ProcessDeal lookup, to the verification screen, the main
 * screen or a web page, and starts reloading contacts, virtual members and call logs. Registered
 * LoginCallback objects are one-shot: each is invoked on the next success or failure and then
 * removed. One shared instance holds the callback list.
 */
package com.dorsarix.smartdail.utils.loginSDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.ArrayList;
import java.util.List;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    private static LoginBroadcastReceiver instance;

    /**
     * Lazily creates the shared receiver. The constructor is private, so this is the only way to
     * obtain it and every registered callback ends up on this single list.
     */
    public static LoginBroadcastReceiver getInstance() {
        if (instance == null) {
            instance = new LoginBroadcastReceiver();
        }
        return instance;
    }

    private LoginBroadcastReceiver() {
    }

    /**
     * Callbacks waiting for the next login result; an entry stays here until a success or failure
     * broadcast fires it.
     */
    private List<LoginCallback> callbacks = new ArrayList<>();

    public void registLoginCallback(LoginCallback loginCallback){
        callbacks.add(loginCallback);
    }

    /**
     * Drops every pending callback without invoking any of them.
     */
    public void clearLoginCallback(){
        callbacks.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The action string becomes the enum constant of the same name, so only actions named
            // exactly like a LoginAction constant reach the switch.
            final LoginAction loginAction = LoginAction.valueOf(action);
            if (loginAction != null) {
                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS:
                        // The local "FINISH" broadcast goes out before any other work so that
                        // listening screens can close; the cancel case sends the same broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FINISH"));
                        LoginUtils.updateUserSession();
                        String mUserNum = PreferenceHelper.getUserPhoneNum();
                        // A stored phone number means the account lookup runs; without one the
                        // user is sent to verification. Activities are started from the
                        // application context, which Android allows only with
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!TextUtils.isEmpty(mUserNum)) {
                            getNoDetail(mUserNum);
                        } else {
                            Intent mIntent = new Intent(DailApplication.mContext, RemindVerifyActivity.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DailApplication.mContext.startActivity(mIntent);
                        }
                        // These reloads start whichever screen was opened above.
                        QueryContacts.queryContacts(DailApplication.mContext, true, true);
                        VirtualGroupUtils.getInstance().queryAllVirtualMembers();
                        VirtualCallLogUtils.getInstance().queryAllVirtualCallLogs();

                        // iterate over a copy so that removing callbacks does not break the loop
                        for (LoginCallback callback : new ArrayList<>(callbacks)){
                            // Each callback is removed right after it runs, so it fires at most
                            // once. A callback registered while this loop runs is not in the copy,
                            // so it waits for the next result.
                            callback.onLoginSuccess();
                            callbacks.remove(callback);
                        }
                        break;
                    case NOTIFY_LOGIN_FAILED:
                        for (LoginCallback callback : new ArrayList<>(callbacks)){
                            // Failure notifies and removes the pending callbacks the same way,
                            // without touching the session or reloading data.
                            callback.onLoginFailed();
                            callbacks.remove(callback);
                        }
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FINISH"));
                        //用户取消了登录
                        break;
                    case NOTIFY_LOGOUT:
                        // 如果需要做登出操作，可以在这个回调中处理
                        Login.login(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Asks ProcessDeal about the account number; the answer comes back through the callback. In
     * both cases the callback first sets the page status to 200, then opens the main screen when
     * hasNum is true, or otherwise the web page built by CommonUtils.getH5Url.
     */
    private void getNoDetail(String mUserNum) {
        final ProcessDeal mProcessDeal = new ProcessDeal();
        mProcessDeal.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {
            @Override
            public void onResult(boolean hasNum) {
                PreferenceHelper.setPageStatus(200);
                if (hasNum) {
                    Intent mIntent = new Intent(DailApplication.mContext, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DailApplication.mContext.startActivity(mIntent);
                }else{
                    openWV(CommonUtils.getH5Url(8, PreferenceHelper.getUserPhoneNum(),null));
                }
            }
        });
        mProcessDeal.IsSlotDetailNone(DailApplication.mContext, mUserNum,false);
    }

    /**
     * Launches WVActivity for url. The parameter set enables the JavaScript bridge and hides the
     * navigation bar and the loading indicator. The activity reads these under the "URL", "PARAMS"
     * and "H5_TITLE" extras.
     */
    private void openWV(String url){
        ParamsParcelable params = new ParamsParcelable();
        params.setJsbridgeEnabled(true);
        params.setNavBarEnabled(false);
        params.setShowLoading(false);
        Intent mIntent = new Intent(DailApplication.mContext, WVActivity.class);
        mIntent.putExtra("URL", url);
        mIntent.putExtra("PARAMS", params);
        mIntent.putExtra("H5_TITLE", "获取小号");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DailApplication.mContext.startActivity(mIntent);
    }

    /**
     * Contract for one-shot listeners added through registLoginCallback; at most one of the two
     * methods is called, on the first success or failure broadcast after registration.
     */
    public interface LoginCallback{
        void onLoginSuccess();
        void onLoginFailed();
    }
}
