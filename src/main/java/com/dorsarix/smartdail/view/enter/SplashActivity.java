/*
 * Runs the launch screen, which checks for an app update, gets the agreement accepted, prepares
 * caches and SIM state, then routes to the welcome, login, verification, web or main screen.
 * onResume inflates the splash view once and calls getAppVersion, which waits one second and then
 * asks for update info off the main thread. The update result either shows a dialog, whose buttons
 * call preInit or finish, or goes straight to preInit. preInit opens the agreement screen, and the
 * next onResume then calls init. init calls initEnv and then chooses between the welcome screen,
 * autoLogin and gotoMain. gotoMain dispatches on the stored page status and ends in
 * checkIsNoDetailNone for the logged-in cases.
 */
package com.dorsarix.smartdail.view.enter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.taobao.windvane.webview.ParamsParcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.CrashHandler;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponseData;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.service.UpdateService;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.utils.loginSDK.LoginBroadcastReceiver;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.individualFragment.VerifyNoActivity;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.AgreementActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.view.welcome.WelcomeActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.Mtop;

/**
 * 功 能：启动界面
 */
@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {

    /**
     * Set by preInit after it starts the agreement screen, so that the next onResume runs init
     * instead of the first-launch setup.
     */
    private Boolean isShowAgreement = false;
    /**
     * Guards the ViewStub inflation and the update check so they run only on the first onResume.
     */
    private boolean isInited = false;
    private String mUserPhoneNum;
    private Activity mActivity;
    /**
     * Written by the update callable on an executor thread, then read by the dialog code to get
     * the download URL and hint text.
     */
    private MtopDorsarixSecretUpgradeInfoResponseData mUpdateResponseData;
    /**
     * The dialog currently shown by getAppVersion; both click listeners dismiss this field.
     */
    private Dialog mAlertDialog;
    private View mView;
    private ViewStub mViewStub;
    private ImageView mPartnerIV;

    /**
     * Checked by the delayed update task so it does not show dialogs or continue startup after the
     * activity is gone.
     */
    private boolean isDestroy = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_welcome);
        mActivity = this;
        mViewStub = (ViewStub) findViewById(R.id.viewstub_splash);
        LoginUtils.registerDeviceId();

        // The crash handler is installed only when external storage is mounted and getMtopValue is
        // non-zero. The block below runs only when that value is zero, so at most one of the two
        // setups happens on a launch.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && CommonUtils.getMtopValue() != 0) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(DailApplication.mContext);
        }
        if (CommonUtils.getMtopValue() == 0) {
            //TBS定制SDK初始化开始
            TBS.setEnvironment(getApplicationContext());
            //定制SDK配置自己分配的key信息
            TBS.setKey(CommonUtils.getAppKey(), CommonUtils.getAppSecret());
            //定制SDK渠道信息
            TBS.setChannel(getString(R.string.ttid));
            // Key and channel are set before TBS.init. Debug mode is switched on only when the log
            // switch is on.
            if (CommonUtils.getLogSwitch()) {
                TBS.turnDebug();
            }
            //SDK执行初始化
            TBS.init();
            //TBS定制SDK初始化结束
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only creates the LocationDBUtils singleton, and does it on a worker thread
                // rather than the main thread.
                LocationDBUtils.getInstance();
            }
        }).start();
        //清空登录回调监听
        LoginBroadcastReceiver.getInstance().clearLoginCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isShowAgreement) {
            // The agreement screen started by preInit has just closed, so startup resumes at init
            // and the flag is cleared.
            init();
            isShowAgreement = false;
        } else if (!isInited) {
            isInited = true;
            //首次调用inflate()后，inflate()会将ViewStub从布局中移除掉，所以ViewStub只能inflate()一次,以后再次进入resume方法时，将不会再执行inflate()，导致报错。
            mView = mViewStub.inflate();
            mPartnerIV = (ImageView) mView.findViewById(R.id.partner_IV);
            // When the ttid string resource equals any of the three listed values, the partner
            // image gets a different background. Otherwise it keeps the one from the layout.
            if("10002803".equals(getString(R.string.ttid)) || "10002804".equals(getString(R.string.ttid)) || "700407".equals(getString(R.string.ttid))) {
                mPartnerIV.setBackgroundResource(R.drawable.tb_uc_pp_partner_icon);
            }
            getAppVersion();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the delayed task in getAppVersion sees it and stops.
        isDestroy = true;
        super.onDestroy();
    }

    private void getAppVersion() {
        final FutureTask<Integer> futureTask = new FutureTask<Integer>(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The callable stores the response in a field for later use by the dialogs, then
                // returns isNeedUpdate's code for it.
                mUpdateResponseData = RequestManager.getAPPUpdateInfo();
                return CommonUtils.isNeedUpdate(mUpdateResponseData);
            }
        });
        // The Handler is created on the thread that calls getAppVersion, so run() executes there
        // after one second.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    DailApplication.executorService.execute(futureTask);
                    // Waits at most five seconds. A timeout, a failed request, or a null result
                    // from isNeedUpdate goes to the catch, since unboxing null into int throws.
                    // Startup then goes on through preInit as though no update were needed.
                    int isUpdate = futureTask.get(5, TimeUnit.SECONDS);
                    if (isDestroy) {
                        return;
                    }
                    switch (isUpdate) {
                        // Code 1 shows a dialog that can be dismissed; either button later calls
                        // preInit.
                        case 1:
                            mAlertDialog = CreateDialog.updateDialog(mActivity,
                                    mActivity.getString(R.string.update_title), mActivity.getString(R.string.need_update_hint),
                                    new CancelUpdateClickListen(false), new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(), false), mUpdateResponseData.getAndroidHint());
                            break;
                        // Code 2 passes true to both listeners, so either button finishes the
                        // activity instead of continuing startup.
                        case 2:
                            mAlertDialog = CreateDialog.updateDialog(mActivity,
                                    mActivity.getString(R.string.update_title), mActivity.getString(R.string.need_force_update_hint),
                                    new CancelUpdateClickListen(true), new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(), true), mUpdateResponseData.getAndroidHint());
                            break;
                        case 3:
                            // Code 3 continues without a dialog when isMytelInstalled is true.
                            // Otherwise it shows the same dismissible dialog as code 1.
                            if (CommonUtils.isMytelInstalled(SplashActivity.this)) {
                                preInit();
                            } else {
                                mAlertDialog = CreateDialog.updateDialog(mActivity,
                                        mActivity.getString(R.string.update_title), mActivity.getString(R.string.need_update_hint),
                                        new CancelUpdateClickListen(false), new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(), false), mUpdateResponseData.getAndroidHint());
                            }
                            break;
                        default:
                            if (!isDestroy) {
                                preInit();
                            }
                            break;
                    }
                } catch (Exception e) {
                    if (!isDestroy) {
                        preInit();
                    }
                }
            }
        }, 1000);
    }

    /**
     * When the agreement flag is not set, startup pauses on AgreementActivity and onResume later
     * calls init. When it is set, init runs at once.
     */
    private void preInit() {
        if (!PreferenceHelper.getAgreementFlag()) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("INTENT_EXTRA_URL", getString(R.string.version_protocol_url));
            startActivity(intent);
            isShowAgreement = true;
        } else {
            init();
        }
    }

    /**
     * 初始化环境，DB map
     */
    private void initEnv() {
        // Both virtual caches are loaded only when a user ID is stored and the cache is null or
        // empty, so a filled cache is not queried again.
        if (!TextUtils.isEmpty(PreferenceHelper.getUserID()) && (DailApplication.virtualContactCacheMap == null || DailApplication.virtualContactCacheMap.size() == 0)) {
            VirtualGroupUtils.getInstance().queryAllVirtualMembers();
        }

        if (!TextUtils.isEmpty(PreferenceHelper.getUserID()) && (DailApplication.getVirtualCallLogCacheMap() == null || DailApplication.getVirtualCallLogCacheMap().size() == 0)) {
            VirtualCallLogUtils.getInstance().queryAllVirtualCallLogs();
        }
        // Contacts are queried only when the list is null; an empty list is kept as it is.
        if (DailApplication.getContactBeanList() == null) {
            QueryContacts.queryContacts(DailApplication.mContext, false, false);
        }

        // WebView debugging is enabled only when the stored environment value is 2 and the device
        // runs KitKat or later, where the call exists.
        if (PreferenceHelper.getEnvValue() == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Reset to 0 first, so every path below writes a fresh status. For example, stored serial
        // "A" and current serial "B" give 302. A null serial from the device also gives 302,
        // because equals(null) is false.
        DailApplication.currentSimStatus = 0;
        // Cached here because gotoMain and checkIsNoDetailNone read this field, and init always
        // runs initEnv before them.
        mUserPhoneNum = PreferenceHelper.getUserPhoneNum();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (TelephonyManagerHelper.getInstance().isDualMode()) {//是双卡手机且其中一张卡可用
            DailApplication.currentSimStatus = 300;
        } else {
            if (TextUtils.isEmpty(PreferenceHelper.getSimSerialNumber())) {
                //本地存储的SIM信息为空，从sim卡获取一次SIM信息
                if (TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
                    //如果本地缓存sim信息为空，并且当前无法获取sim信息，则提示请插入sim卡
                    DailApplication.currentSimStatus = 303;
                } else {
                    //本地存储的SIM信息为空但可从卡中获取
                    DailApplication.currentSimStatus = 301;
                    //首次启动，记录当前sim卡信息
                    PreferenceHelper.setSimSerialNumber(telephonyManager.getSimSerialNumber());
                }
            } else {
                if (!PreferenceHelper.getSimSerialNumber().equals(telephonyManager.getSimSerialNumber())) {//本地存储的sim信息与当前sim信息不匹配
                    DailApplication.currentSimStatus = 302;
                } else {
                    //本地保存的sim信息与当前手机信息匹配，或许存在sim卡不可使用（sim卡获取异常）
                    DailApplication.currentSimStatus = 300;
                }
            }
        }
    }


    /**
     * Confirm button of the update dialog. It starts UpdateService with the URL, then either ends
     * the app launch or goes on with startup.
     */
    private class UpdateConfirmClickListen implements View.OnClickListener {
        String mUrl;
        private boolean forceUpdate;
        public UpdateConfirmClickListen(String url,boolean forceUpdate) {
            this.mUrl = url;
            this.forceUpdate=forceUpdate;
        }

        @Override
        public void onClick(View v) {
            Intent updateIntent = new Intent(mActivity, UpdateService.class);
            updateIntent.putExtra("url", mUrl);
            // The download runs in the service, so in the non-forced case preInit continues
            // startup while the update is fetched.
            mActivity.startService(updateIntent);
            AliDialog.dismiss(mActivity, mAlertDialog);
            if(forceUpdate){
                mActivity.finish();
            }else{
                preInit();
            }
        }
    }

    /**
     * Cancel button of the update dialog. When the update is forced, cancelling closes the
     * activity; otherwise startup continues.
     */
    private class CancelUpdateClickListen implements View.OnClickListener {
        private boolean forceUpdate;

        public CancelUpdateClickListen(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(View v) {
            AliDialog.dismiss(mActivity, mAlertDialog);
            if (forceUpdate) {
                mActivity.finish();
            } else {
                preInit();
            }
        }
    }

    /**
     * Runs after the update check and the agreement step. It must follow initEnv because gotoMain
     * relies on mUserPhoneNum and the SIM status set there.
     */
    private void init() {

        initEnv();

        // On first use the app marks DailApplication.isFirstStart and opens WelcomeActivity after
        // half a second. Login and page-status routing are skipped.
        if (PreferenceHelper.getFirstInApp()) {
            DailApplication.isFirstStart = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                    finish();
                }
            }, 500);
        } else {
            // With a network and a required re-login, autoLogin is posted to this thread's queue.
            // Without a network, gotoMain gets needRefresh false, so for statuses 200, 102 and 105
            // MainActivity opens directly.
            if (PhoneInfoHelper.checkNetwork()) {
                if (LoginUtils.isNeedReLogin()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            autoLogin();

                        }


                    });
                } else {
                    gotoMain(PreferenceHelper.getNick(), true);
                }
            } else {
                gotoMain(PreferenceHelper.getNick(), false);
            }
        }
    }

    private void gotoMain(String nick, Boolean needRefresh) {

        // The status is read from preferences on each comparison. Statuses 200, 102 and 105 share
        // a branch, and 103 always goes to checkIsNoDetailNone whatever needRefresh is.
        if (PreferenceHelper.getPageStatus() == 200 || PreferenceHelper.getPageStatus() == 102 || PreferenceHelper.getPageStatus() == 105) {
            if (needRefresh) {
                checkIsNoDetailNone();
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // The intent names MainActivity and also carries the REQUEST_UPDATE action and the
                // app package, so MainActivity can tell this offline launch apart.
                intent.setAction("REQUEST_UPDATE");
                intent.setPackage("com.dorsarix.smartdail");
                startActivity(intent);
                finish();
            }
        } else if (PreferenceHelper.getPageStatus() == 103) {
            checkIsNoDetailNone();
        } else if (PreferenceHelper.getPageStatus() == 100) {
            CommonUtils.gotoLogin();
        } else if (PreferenceHelper.getPageStatus() == 101) {
                Intent intent;
                // Status 101 goes to VerifyNoActivity when isActivityExist reports it, otherwise
                // to RemindVerifyActivity.
                if(CommonUtils.isActivityExist(this, VerifyNoActivity.class)){
                    intent=new Intent(this, VerifyNoActivity.class);
                }else{
                    intent=new Intent(this, RemindVerifyActivity.class);
                }
                startActivity(intent);
                finish();
        } else {
            // For any other status: no nick leads to gotoLogin, a nick without a stored phone
            // number leads to verification, and a nick with a phone number leads to the plan
            // check.
            if (TextUtils.isEmpty(nick)) {
                gotoLogin();
            } else {
                if (TextUtils.isEmpty(mUserPhoneNum)) {
                    Intent intent = new Intent(this, RemindVerifyActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkIsNoDetailNone();
                }
            }
        }
    }


    /**
     * Auto-login runs on the shared executor. A separate thread enforces a 30-second limit, and on
     * timeout or error it cancels the task, shows a toast and opens login on the UI thread.
     */
    private void autoLogin() {

        //初始化mtop
        final FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
                if (userSessionInfo != null) {
                    DailApplication.mToke = userSessionInfo.getToken();
                    //初始化
                    Mtop mtopInstance = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid) + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());
                    mtopInstance.registerSessionInfo(userSessionInfo.getSid(), userSessionInfo.getEcode(), userSessionInfo.getUserID());
                    String ret = LoginUtils.invokeAutoLogin();
                    // Only a non-empty result containing "SUCCESS" counts as a login. A null or
                    // empty result, or any other text, falls back to gotoLogin.
                    if (!TextUtils.isEmpty(ret) && ret.contains("SUCCESS")) {
                        bindAgooUserNick();
                        // This call, and the gotoMain and checkIsNoDetailNone calls it leads to,
                        // run on the executor thread, not on the main thread.
                        loginSuccess(userSessionInfo.getNick());
                    } else {
                        gotoLogin();
                    }
                } else {
                    gotoLogin();
                }
                // Always returns true; the outcome is handled through the navigation calls above,
                // not through the return value.
                return true;
            }
        });

        DailApplication.executorService.execute(future);
        // The wait runs on its own thread so the main thread is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    future.get(30000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // cancel(true) interrupts the login task if it is still running, so late
                    // navigation from it may be cut short.
                    future.cancel(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MyToast(SplashActivity.this).showinfo(getString(R.string.relogin_error));
                            CommonUtils.gotoLogin();
                        }
                    });
                }
            }
        }).start();
    }

    private void bindAgooUserNick(){
    }

    /**
     * Used when no session is stored or auto-login fails. Status 100 and the auto-login timeout
     * use CommonUtils.gotoLogin instead.
     */
    private void gotoLogin() {
        Login.login(true);
    }

    private void loginSuccess(String nick) {
        // The nick is saved so that a later launch's gotoMain finds it, then reported to TBS
        // before routing with needRefresh true.
        PreferenceHelper.setNick(nick);
        TBS.updateUserAccount(nick);
        gotoMain(nick, true);
    }

    /**
     * Checks the user's plan through ProcessDeal and opens MainActivity or a web page from the
     * callback. The caller is blocked for up to two seconds, and on timeout or error MainActivity
     * opens directly.
     */
    private void checkIsNoDetailNone() {
        final FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ProcessDeal mProcessDeal = new ProcessDeal();
                mProcessDeal.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback() {
                    @Override
                    public void onResult(boolean hasNum) {
                        // The status is set to 200 whatever the result, so the next launch takes
                        // the first branch in gotoMain.
                        PreferenceHelper.setPageStatus(200);
                        Intent mData;
                        if (hasNum) {
                            mData = new Intent(SplashActivity.this, MainActivity.class);
                        } else {
                            // With no number, the app opens WVActivity on H5 page 8 for the stored
                            // phone number, with the JS bridge on and the nav bar and loading view
                            // off.
                            ParamsParcelable params = new ParamsParcelable();
                            params.setJsbridgeEnabled(true);
                            params.setNavBarEnabled(false);
                            params.setShowLoading(false);
                            mData = new Intent(SplashActivity.this, WVActivity.class);
                            mData.putExtra("URL",
                                    CommonUtils.getH5Url(8, PreferenceHelper.getUserPhoneNum(), null));
                            mData.putExtra("PARAMS", params);
                        }
                        startActivity(mData);
                        finish();
                    }
                });
                //检查套餐
                mProcessDeal.IsSlotDetailNone(SplashActivity.this, mUserPhoneNum);
                // call returns once IsSlotDetailNone returns. The two-second get below therefore
                // covers only that call, and covers the callback's navigation only if the callback
                // runs inside it.
                return true;
            }
        });

        DailApplication.executorService.execute(future);
        try {
            future.get(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // On timeout the task is interrupted and MainActivity opens. If the callback also
            // fires, both navigations can happen.
            future.cancel(true);
            Intent mData = new Intent(this, MainActivity.class);
            startActivity(mData);
            finish();
        }
    }
}
