/*
 * Hosts the app's main screen: a pager of five fragments that cannot be swiped and is driven by a
 * bottom radio-group tab bar. Each tab change is reported to TBS and redraws the tab backgrounds,
 * icons and dividers. onCreate registers a local "FINISH" receiver, builds the views and fragment
 * list, and opens on index 4. Depending on the launch action and the stored number details, it
 * then either clears expired user info or swaps that tab for a binding or init fragment, and it
 * requests update info and may open a pushed activity. onResume and onPause pair a home-key
 * receiver with re-login, error-log upload and a day-change refresh broadcast, and onDestroy
 * releases what onCreate set up.
 */
package com.dorsarix.smartdail.view.enter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponseData;
import com.dorsarix.smartdail.service.UpdateService;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommitEventWDMUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DateUtils;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.adapter.FragmentAdapter;
import com.dorsarix.smartdail.view.contactsFragment.ContactsFragment;
import com.dorsarix.smartdail.view.dailFragment.DailFragment;
import com.dorsarix.smartdail.view.individualFragment.BindingFragment;
import com.dorsarix.smartdail.view.IndividualFragment.InitFragment;
import com.dorsarix.smartdail.view.recordsFragment.RecordsFragment;
import com.dorsarix.smartdail.view.setting.SettingActivity;
import com.dorsarix.smartdail.view.sms.ConversationsFragment;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MViewPage;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends EasyTraceFragmentActivity{
    /**
     * Static so other classes can reach the tab bar; it is assigned in initView and nulled in
     * onDestroy, so it is null before the first onCreate and after destruction.
     */
    public static RadioGroup mBottomTabsRG;

    public static boolean isDiaplay = false;
    /**
     * Cleared on creation, on tel launches and by the handlers for tabs 1 to 4; onTabClick_0
     * leaves it unchanged.
     */
    public static boolean isFirstTab = false;
    private MViewPage mViewPage;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private Activity mActivity;
    /**
     * Not assigned in this class; onResume attaches it to the first tab button only when it is
     * non-null, and onDestroy nulls it.
     */
    public static DailFragment.MyKeyboardTabClickListener mMyKeyboardTabClickListener;
    public static FragmentAdapter mFragmentAdapter;
    /**
     * True between onPause and the next onResume, so the re-login in onResume runs when the user
     * returns to the screen but not on the first resume after creation.
     */
    private boolean mIsPause = false;
    public static ImageView mBottomImg0;
    private ImageView mBottomImg1;
    private ImageView mBottomImg2;
    private ImageView mBottomImg3;
    private ImageView mBottomImg4;
    private View mBottomDivide0;
    private View mBottomDivide1;
    private View mBottomDivide2;
    private View mBottomDivide3;
    private RelativeLayout mBottomTab0;
    private RelativeLayout mBottomTab1;
    private RelativeLayout mBottomTab2;
    private RelativeLayout mBottomTab3;
    private RelativeLayout mBottomTab4;
    private AliDialog mAlertDialog;
    private MtopDorsarixSecretUpgradeInfoResponseData mUpdateResponseData;
    private static DorsaRixLog logger = DorsaRixLog.getLogger(MainActivity.class.getSimpleName());
    //广播
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created eagerly, so the null check in registerReceiver only matters if this field is later
     * cleared.
     */
    private SecretCallReadyReceiver mReceiver = new SecretCallReadyReceiver();

    public class SecretCallReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any local broadcast with action "FINISH" closes this activity. It is registered in
            // onCreate and removed in onDestroy, so it also listens while the activity is paused.
            if(intent.getAction().equals("FINISH")){
            	finish();
            }
        }
    }

    private String mAction;
    /**
     * Day of year (1 to 366) saved when the Home key is pressed; 0 means it was never set, and
     * onResume uses that to skip the refresh check.
     */
    private int mCurrentTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);
        // 初始化taobaosdk
        TaobaoRegister.register(DailApplication.mContext, CommonUtils.getAppKey(), CommonUtils.getAppSecret(), getString(R.string.ttid));

        mActivity = this;
        isFirstTab = false;
        isDiaplay = true;
        // The launch action later decides whether the stored number details are checked for expiry
        // or used to pick the fragment for index 4.
        mAction = getIntent().getAction();

        // Must be set before registerReceiver below, which registers through this manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        //push
        String pushActivity=getIntent().getStringExtra("PUSH_ACTIVITY");

        registerReceiver();

        // initView must run before the adapter is built below, because the adapter receives
        // mBottomTabsRG from it.
        initView();

        // SIM卡已更换
        if (DailApplication.currentSimStatus == 302) {
            mAlertDialog = CreateDialog.alertDialog(mActivity, "", mActivity.getString(R.string.call_sim_changed),
                    mActivity.getString(R.string.cancel), mActivity.getString(R.string.changed),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();

                            Intent intent = new Intent(mActivity, SettingActivity.class);
                            mActivity.startActivity(intent);
                        }
                    });
        }

        // The order fixes each tab's index: 0 DailFragment, 1 RecordsFragment, 2
        // ConversationsFragment, 3 ContactsFragment, 4 InitFragment. These indexes must match the
        // switch in the tab listener and the onTabClick_n methods.
        if (mFragments.size() == 0) {
            mFragments.add(new DailFragment());
            mFragments.add(new RecordsFragment());
            mFragments.add(new ConversationsFragment());
            mFragments.add(new ContactsFragment());
            mFragments.add(new InitFragment());
        }

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mBottomTabsRG);

        mFragmentAdapter.setOnRgsExtraCheckedChangedListener(new FragmentAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Reports leaving the previous page and entering the new one by fragment class
                // name, so currPageIndex may be updated only after this call. With the initial
                // list, moving from index 4 to tab 1 reports "Page_InitFragment" then
                // "Page_RecordsFragment".
                TBS.Page.enterWithPageName("Page_" + currentPageName(currPageIndex), "Page_" + currentPageName(index));

                currPageIndex = index;
                // An index outside 0 to 4 still updates currPageIndex but redraws nothing.
                switch (index) {
                    case 0:
                        onTabClick_0();
                        break;
                    case 1:
                        onTabClick_1();
                        break;
                    case 2:
                        onTabClick_2();
                        break;
                    case 3:
                        onTabClick_3();
                        break;
                    case 4:
                        onTabClick_4();
                        break;
                }

            }
        });
        mViewPage.setAdapter(mFragmentAdapter);
        // Opens on index 4, matching the initial currPageIndex, so the first tracked change
        // reports the right source page.
        mViewPage.setCurrentItem(4);
        mViewPage.setOffscreenPageLimit(5);

        SecretNoDetailBean mSecretNo = PreferenceHelper.getUserInfo();
        // With a launch action only the expiry check runs and index 4 keeps its fragment. Without
        // one, a stored number whose status is anything but "USED" gets BindingFragment, and a
        // "USED" number gets InitFragment unless one is already there. With no stored number,
        // neither branch changes the tab.
        if(!TextUtils.isEmpty(mAction)){
            compareLocalTime(mSecretNo);
        }else{
            if (null != mSecretNo) {
                // 号码状态不是USED，切换到绑定页面
                if (!"USED".equals(mSecretNo.getStatus())) {
                    mFragmentAdapter.switchContent(mFragments.get(4), new BindingFragment());
                } else {
                    // 自主绑定号码，当前不是个人中心
                    if (!mFragments.get(4).getClass().equals(InitFragment.class))
                        mFragmentAdapter.switchContent(mFragments.get(4), new InitFragment());
                }
            }
        }
        getAppVersion();
        // 跳转
        showPushActivity(pushActivity);

        //初始化自建库的单例对象
        LocationDBUtils.getInstance();
    }

    /**
     * Registers only with the local broadcast manager, so only in-process broadcasts with action
     * "FINISH" reach mReceiver.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new SecretCallReadyReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH");
        mLocalBroadcastManager.registerReceiver(mReceiver,filter);

    }

    /**
     * Paired with registerReceiver; it is called from onDestroy so the local receiver does not
     * outlive the activity.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    /**
     * The class name is resolved inside this app's own package. A null or empty value does
     * nothing, and an unknown class name only prints the stack trace.
     */
    private void showPushActivity(String activity) {
        if (!TextUtils.isEmpty(activity)) {
            Intent in = new Intent();
            in.setClassName("com.dorsarix.smartdail", activity);
            // The extra can come from another app, so only an exported activity of this app is started.
            try {
                if (getPackageManager().getActivityInfo(in.getComponent(), 0).exported) {
                    startActivity(in);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 号码结束时间已过或无法解析时，清除本地用户信息
     *
     * @param mSecretNo 号码详情
     */
    private void compareLocalTime(SecretNoDetailBean mSecretNo) {
        // A missing number or an empty end time leaves the stored details untouched.
        if (mSecretNo == null || TextUtils.isEmpty(mSecretNo.getEndTime())) {
            return;
        }

        try {
            // Parsing uses the device locale and default time zone and expects "yyyy-MM-dd
            // HH:mm:ss". An end time holding only a date part throws ParseException, and the catch
            // below then clears the user info.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date endTimeDated = simpleDateFormat.parse(mSecretNo.getEndTime());
            Date sysDate = DateUtils.getSystemDate();

            // An end time exactly equal to the system date is not before it, so the details are
            // kept; an end time one second earlier clears them.
            if(endTimeDated.before(sysDate)){
                   PreferenceHelper.setUserInfo(mActivity, null);
            }
        } catch (ParseException e) {
            PreferenceHelper.setUserInfo(mActivity,null);
            e.printStackTrace();
        }
    }

    /**
     * Starts at 4 to match the initial pager item set in onCreate, and holds the last selected tab
     * for the TBS report.
     */
    private int currPageIndex = 4;
    private String currentPageName(int posi){
        // Returns the class name of the fragment stored at that index; an index outside 0 to 4
        // throws IndexOutOfBoundsException.
        return mFragments.get(posi).getClass().getSimpleName();
    }
    /**
     * Each onTabClick_n method redraws the whole bar rather than only the changed tab, so the
     * result does not depend on which tab was selected before. It moves the pager without smooth
     * scrolling, highlights only tab n and shows the pressed icon only for tab n.
     */
    private void onTabClick_0() {
        mViewPage.setCurrentItem(0, false);
        mBottomTab0.setBackgroundColor(getResources().getColor(R.color.bg_individual));

        mBottomTab1.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab2.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab3.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab4.setBackgroundColor(getResources().getColor(R.color.white));

        mBottomImg0.setImageResource(R.drawable.icon_dail_pressed_open);
        mBottomImg1.setImageResource(R.drawable.icon_records);
        mBottomImg2.setImageResource(R.drawable.icon_msg);
        mBottomImg3.setImageResource(R.drawable.icon_contacts);
        mBottomImg4.setImageResource(R.drawable.icon_me);

        // Divider i is shown when tab i or tab i+1 is selected, so tab 0 shows only divider 0 and
        // tab 4 shows only divider 3.
        mBottomDivide0.setVisibility(View.VISIBLE);
        mBottomDivide1.setVisibility(View.INVISIBLE);
        mBottomDivide2.setVisibility(View.INVISIBLE);
        mBottomDivide3.setVisibility(View.INVISIBLE);
    }

    private void onTabClick_1() {
        mViewPage.setCurrentItem(1, false);
        mBottomTab0.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab1.setBackgroundColor(getResources().getColor(R.color.bg_individual));
        mBottomTab2.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab3.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab4.setBackgroundColor(getResources().getColor(R.color.white));

        mBottomImg0.setImageResource(R.drawable.icon_dail);
        mBottomImg1.setImageResource(R.drawable.icon_records_pressed);
        mBottomImg2.setImageResource(R.drawable.icon_msg);
        mBottomImg3.setImageResource(R.drawable.icon_contacts);
        mBottomImg4.setImageResource(R.drawable.icon_me);

        mBottomDivide0.setVisibility(View.VISIBLE);
        mBottomDivide1.setVisibility(View.VISIBLE);
        mBottomDivide2.setVisibility(View.INVISIBLE);
        mBottomDivide3.setVisibility(View.INVISIBLE);
        isFirstTab = false;
    }

    private void onTabClick_2() {
        mViewPage.setCurrentItem(2, false);
        mBottomTab0.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab1.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab2.setBackgroundColor(getResources().getColor(R.color.bg_individual));
        mBottomTab3.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab4.setBackgroundColor(getResources().getColor(R.color.white));

        mBottomImg0.setImageResource(R.drawable.icon_dail);
        mBottomImg1.setImageResource(R.drawable.icon_records);
        mBottomImg2.setImageResource(R.drawable.icon_msg_pressed);
        mBottomImg3.setImageResource(R.drawable.icon_contacts);
        mBottomImg4.setImageResource(R.drawable.icon_me);

        mBottomDivide0.setVisibility(View.INVISIBLE);
        mBottomDivide1.setVisibility(View.VISIBLE);
        mBottomDivide2.setVisibility(View.VISIBLE);
        mBottomDivide3.setVisibility(View.INVISIBLE);
        isFirstTab = false;
    }

    private void onTabClick_3() {
        mViewPage.setCurrentItem(3, false);
        mBottomTab0.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab1.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab2.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab3.setBackgroundColor(getResources().getColor(R.color.bg_individual));
        mBottomTab4.setBackgroundColor(getResources().getColor(R.color.white));

        mBottomImg0.setImageResource(R.drawable.icon_dail);
        mBottomImg1.setImageResource(R.drawable.icon_records);
        mBottomImg2.setImageResource(R.drawable.icon_msg);
        mBottomImg3.setImageResource(R.drawable.icon_contacts_pressed);
        mBottomImg4.setImageResource(R.drawable.icon_me);

        mBottomDivide0.setVisibility(View.INVISIBLE);
        mBottomDivide1.setVisibility(View.INVISIBLE);
        mBottomDivide2.setVisibility(View.VISIBLE);
        mBottomDivide3.setVisibility(View.VISIBLE);
        isFirstTab = false;
    }

    private void onTabClick_4() {
        mViewPage.setCurrentItem(4, false);
        mBottomTab0.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab1.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab2.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab3.setBackgroundColor(getResources().getColor(R.color.white));
        mBottomTab4.setBackgroundColor(getResources().getColor(R.color.bg_individual));

        mBottomImg0.setImageResource(R.drawable.icon_dail);
        mBottomImg1.setImageResource(R.drawable.icon_records);
        mBottomImg2.setImageResource(R.drawable.icon_msg);
        mBottomImg3.setImageResource(R.drawable.icon_contacts);
        mBottomImg4.setImageResource(R.drawable.icon_me_pressed);

        mBottomDivide0.setVisibility(View.INVISIBLE);
        mBottomDivide1.setVisibility(View.INVISIBLE);
        mBottomDivide2.setVisibility(View.INVISIBLE);
        mBottomDivide3.setVisibility(View.VISIBLE);
        isFirstTab = false;
    }

    private void initView() {
        mViewPage = (MViewPage) findViewById(R.id.tab_content);
        // Paging by swipe is turned off, so the tab listener is the only path in this class that
        // changes the visible page.
        mViewPage.setCanScroll(false);// 设置不可滑动

        mBottomTabsRG = (RadioGroup) findViewById(R.id.bottomtabs_rg);

        mBottomTab0 = (RelativeLayout) findViewById(R.id.bottomTab0RL);
        mBottomTab1 = (RelativeLayout) findViewById(R.id.bottomTab1RL);
        mBottomTab2 = (RelativeLayout) findViewById(R.id.bottomTab2RL);
        mBottomTab3 = (RelativeLayout) findViewById(R.id.bottomTab3RL);
        mBottomTab4 = (RelativeLayout) findViewById(R.id.bottomTab4RL);

        mBottomImg0 = (ImageView) findViewById(R.id.bottomImg0IV);
        mBottomImg1 = (ImageView) findViewById(R.id.bottomImg1IV);
        mBottomImg2 = (ImageView) findViewById(R.id.bottomImg2IV);
        mBottomImg3 = (ImageView) findViewById(R.id.bottomImg3IV);
        mBottomImg4 = (ImageView) findViewById(R.id.bottomImg4IV);

        mBottomDivide0 = findViewById(R.id.bottomDivide0);
        mBottomDivide1 = findViewById(R.id.bottomDivide1);
        mBottomDivide2 = findViewById(R.id.bottomDivide2);
        mBottomDivide3 = findViewById(R.id.bottomDivide3);

    }

    /**
     * 监听系统广播事件
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Extra key and value checked in the close-system-dialogs broadcast below.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS is sent for several reasons, and only the "homekey"
            // reason records the day.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 获得当前是第几天
                    mCurrentTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                }
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the following onResume, which reads getIntent, sees
        // the new intent's data, such as a tel: URI.
        setIntent(intent);
    }

    // 释放资源
    @Override
    protected void onDestroy() {
        // Static fields would otherwise keep references to this instance's views, adapter and
        // listener after it is gone.
        mMyKeyboardTabClickListener = null;
        mBottomTabsRG=null;
        mFragmentAdapter=null;
        mViewPage=null;
        TBS.uninit();
        unregisterReceiver();
        // 释放数据库链接
        LocationDBUtils.getInstance().destroy();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TBS.EasyTrace.easyTraceEnterManual(this, "MainActivity");
        if (mIsPause) {
            LoginUtils.reLogin();
        }
        mIsPause = false;
        sendErrorlogs();
        // 获取当前的Intent，判断是否是tel调起，如果是的话，跳到拨号键盘并且不进行刷新
        Intent intent = mActivity.getIntent();
        Uri data = intent.getData();

        // A tel: URI switches to tab 0 by clicking its button. The check runs on every resume
        // while that intent is current, so returning to the screen repeats the switch.
        if (data != null && "tel".equals(data.getScheme())) {
            // 设置为非第一次进入拨号键盘，这样，拨号键盘面板不刷新
            isFirstTab = false;

            // Without braces only the listener assignment is conditional; performClick runs
            // whenever the scheme is tel.
            if (mMyKeyboardTabClickListener != null)
            mBottomTabsRG.getChildAt(0).setOnClickListener(mMyKeyboardTabClickListener);
            mBottomTabsRG.getChildAt(0).performClick();
        }

        // Sends the refresh once the day has changed since the last Home press. Home on day 45 and
        // a resume on day 46 sends it, while a resume on day 45 does not. mCurrentTime is not
        // reset here, so later resumes on another day send it again.
        if(mCurrentTime != 0 && mCurrentTime != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)){
            //发送广播刷新
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
        }
        // Registered here and removed in onPause, so the home-key receiver listens only while the
        // screen is in the foreground.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onPause() {
        // Set before the receiver is removed, so the next onResume knows it follows a pause.
        mIsPause = true;

        TBS.EasyTrace.easyTraceLeaveManual(this, "MainActivity");
        // 解除监听
        if (mHomeKeyEventReceiver != null)
        unregisterReceiver(mHomeKeyEventReceiver);
        super.onPause();
    }

    /**
     * 发送之前缓存的错误日志
     **/
    private void sendErrorlogs() {
        // Nothing is sent off Wi-Fi, and the counters and cached logs stay for a later resume.
        if ("wifi".equalsIgnoreCase(PhoneInfoHelper.getNetWorkType(DailApplication.mContext, false))) {
            // 达到5次时上报呼叫失败事件
            if (PreferenceHelper.getZeroDTMFCallTime() >= 5 || PreferenceHelper.getZeroPUSHCallTime() >= 5) {
                CommitEventWDMUtils.callFailedcommitEventForWDM();
            }
            // The upload runs on the shared executor. Logs are cleared only when the request
            // returns true, so a failed or throwing send keeps them for the next attempt.
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        String logs = PreferenceHelper.getLogs();
                        if (!TextUtils.isEmpty(logs) && RequestManager.sendErrorCallLogInfo(logs)) {
                            PreferenceHelper.clearLogs();
                        }
                    } catch (Exception e) {
                        logger.error("sendErrorlogs error " + e.toString());
                    }
                }
            });
        }
    }

    /**
     * 版本更新请求
     */
    private void getAppVersion() {
        // handleData stores the response in mUpdateResponseData, and updateUI reads that field to
        // choose a dialog; any status other than 1 or 2 shows nothing.
        new ProgressDialogHandle(mActivity) {

            @Override
            public void updateUI() {
                int status = CommonUtils.isNeedUpdate(mUpdateResponseData);
                // 更新版本对话框：1为普通更新，2为强制更新
                switch (status) {
                    case 1:
                        mAlertDialog = CreateDialog.updateDialog(mActivity,
                                mActivity.getString(R.string.update_title),
                                mActivity.getString(R.string.need_update_hint),
                                new CancelUpdateClickListen(false),
                                new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(), false), mUpdateResponseData.getAndroidHint());
                        break;

                    case 2:
                        mAlertDialog = CreateDialog.updateDialog(mActivity,
                                mActivity.getString(R.string.update_title),
                                mActivity.getString(R.string.need_force_update_hint),
                                new CancelUpdateClickListen(true),
                                new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(), true), mUpdateResponseData.getAndroidHint());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void handleData() {
                mUpdateResponseData = RequestManager.getAPPUpdateInfo();
            }

            @Override
            public String[] initialContent() {
                return null;
            }
        }.start(0L);
    }

    /**
     * Serves both the normal and the forced update dialog, differing only in the flag; it always
     * closes the dialog first.
     */
    private class CancelUpdateClickListen implements View.OnClickListener {
        private boolean forceUpdate;

        public CancelUpdateClickListen(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(View v) {
            AliDialog.dismiss(mActivity, mAlertDialog);
            //强制更新，用户选择取消直接退出应用
            if (forceUpdate) {
                mActivity.finish();
            }
        }

    }

    /**
     * Passes the download URL to UpdateService under the "url" key and then closes the dialog. In
     * the forced case the activity finishes only after the service has been started.
     */
    private class UpdateConfirmClickListen implements View.OnClickListener {
        String mUrl;
        private boolean forceUpdate;

        public UpdateConfirmClickListen(String url, boolean forceUpdate) {
            mUrl = url;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, UpdateService.class);
            intent.putExtra("url", mUrl);
            mActivity.startService(intent);
            AliDialog.dismiss(mActivity, mAlertDialog);
            //强制更新时，开始下载后退出应用
            if (forceUpdate) {
                mActivity.finish();
            }
        }
    }

}
