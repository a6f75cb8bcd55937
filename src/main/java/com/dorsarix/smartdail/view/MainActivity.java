/*
 * Hosts a four-tab screen whose fourth slot holds a fragment chosen from the user's secret-number
 * and bind state. onCreate records a SIM status code by comparing the stored SIM serial with the
 * current one, builds the tab views, fills the shared static fragment list once, and wires a
 * FragmentSwitcher whose tab-change callback restyles the tab bar. Worker threads call
 * chooseHomeFragment, which for a stored phone number fetches secret-number details and, when
 * there is no number, the bind status. It then puts an InitFragment carrying an id code, or a
 * BindingFragment, into slot 3. Local broadcasts and handler message 0 trigger the same recompute
 * later, and onResume re-checks the login and uploads stored error logs.
 */
package com.dorsarix.smartdail.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.DateUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.NetworkUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.dorsarix.smartdail.view.contactsFragment.ContactsFragment;
import com.dorsarix.smartdail.view.dailFragment.DailFragment;
import com.dorsarix.smartdail.view.individualFragment.BindingFragment;
import com.dorsarix.smartdail.view.IndividualFragment.InitFragment;
import com.dorsarix.smartdail.view.recordsFragment.RecordsFragment;
import com.dorsarix.smartdail.view.adapter.FragmentSwitcher;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentActivity;
import com.taobao.statistic.easytrace.EasyTraceFragmentV4;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends EasyTraceFragmentActivity {

    /**
     * Tagged with the simple class name; the only use in this class is reporting failures while
     * uploading error logs.
     */
    private static DorsaRixLog logger = DorsaRixLog.getLogger(MainActivity.class.getSimpleName());

    /**
     * Replaced on each loadSecretNo call and read right after by chooseHomeFragment to pick the id
     * code or the BindingFragment.
     */
    private SecretNoDetailBean secretNoDetail = new SecretNoDetailBean();
    /**
     * Holds the string result of the last bind-status query and is compared to "true"; it keeps
     * its previous value when the query returns null.
     */
    private String bindedResult = "false";
    /**
     * Shared by loadSecretNo and loadBindStatus: each shows a waiting dialog on the UI thread
     * before its request and dismisses it after, so the field refers to the dialog of the latest
     * request.
     */
    private AliDialog mWaitingDialog;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set in onPause and cleared in onResume, so only a resume that follows a pause, not the first
     * one after onCreate, refreshes the login session.
     */
    private boolean resumedFromPause = false;

    public static TelephonyManager telephonyManager;
    /**
     * Static, so it outlives this activity and is filled only while empty; index 0 is the dial
     * fragment, 1 records, 2 contacts, and 3 is the slot whose content chooseHomeFragment decides.
     */
    public static List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True only while tab 0 is selected; updated by the tab-change listener and readable from
     * other classes.
     */
    public static boolean dailTabSelected = true;

    private MtopDorsarixSecretNoGetResponseData secretNoData;
    private MtopDorsarixPhoneIsBindedResponseData phoneBindedData;


    /**
     * Static views are assigned in initViews and stay reachable from other classes.
     */
    public static RadioGroup tabRadioGroup;
    private RelativeLayout tab0Layout;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;
    public static ImageView tabIcon0Image;
    private ImageView tabIcon1Image;
    private ImageView tabIcon2Image;
    private ImageView tabIcon3Image;

    private View divider0;
    private View divider1;
    private View divider2;
    public static FragmentSwitcher fragmentSwitcher;

    private SecretCallReadyReceiver secretCallReceiver = new SecretCallReadyReceiver();
    /**
     * Index last reported to the tab listener; starting at 3 makes the first page-change report
     * name the slot-3 fragment as the page being left.
     */
    private int currentTab = 3;

    private final int initialTab = 0;
    /**
     * Guard for message 0: a recompute thread starts only while this is true and sets it back when
     * done, so refresh messages that arrive during a recompute are dropped.
     */
    private boolean fragmentLoading = true;

    /**
     * Built on the thread that creates the activity, the main thread, so messages are handled
     * there; only what == 0 has an effect.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (fragmentLoading) {
                        fragmentLoading = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on a worker thread because chooseHomeFragment makes
                                // blocking requests.
                                Fragment mFragment = chooseHomeFragment(true, -1);
                                // The switcher is nulled in onDestroy, and the swap happens only
                                // while tab 3 is showing; otherwise the computed fragment is
                                // discarded.
                                if (fragmentSwitcher != null
                                        && fragmentSwitcher.getCurrentTab() == 3) {
                                    fragmentSwitcher.switchContent(
                                            fragments.get(3),
                                            mFragment);
                                }
                                // Reset whether or not a swap happened, so later refresh messages
                                // are accepted again.
                                fragmentLoading = true;
                            }
                        }).start();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Needs localBroadcastManager set first, which onCreate does before calling this; it recreates
     * the receiver if the field is null, then listens for four local actions.
     */
    private void registerReceivers(){
        if(null == secretCallReceiver){
            secretCallReceiver = new SecretCallReadyReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("SERRET_NUMBER_READY");
        intentFilter.addAction("SERRET_NUMBER_REFRESH");
        intentFilter.addAction("SERRET_NUMBER_GOTO");
        intentFilter.addAction("FINISH");
        localBroadcastManager.registerReceiver(secretCallReceiver, intentFilter);
    }

    /**
     * Skips unregistering when there is no receiver to remove.
     */
    private void unregisterReceivers(){
        if (null != secretCallReceiver){
            localBroadcastManager.unregisterReceiver(secretCallReceiver);
        }
    }

    /**
     * Maps each local action to a reaction: FINISH closes the activity, READY recomputes slot 3
     * and then clicks the first tab, REFRESH queues handler message 0, and GOTO recomputes slot 3
     * passing the intent's GOTO extra as gotoTag.
     */
    public class SecretCallReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("FINISH")){
                finish();
            }else if(intent.getAction().equals("SERRET_NUMBER_READY")){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentSwitcher.switchContent(
                                fragments.get(3),
                                chooseHomeFragment(true, -1));
                        // The click has to happen on the UI thread; it is posted after the slot-3
                        // swap has been issued.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tabRadioGroup.getChildAt(0).performClick();
                            }
                        });
                    }
                }).start();
            }else if(intent.getAction().equals("SERRET_NUMBER_REFRESH")){
                // Removing pending messages first collapses several quick refreshes into one
                // queued message.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }else if(intent.getAction().equals("SERRET_NUMBER_GOTO")){
                // Falls back to -1 when the extra is missing, the same value the other callers
                // pass for no target.
                final int pos = intent.getIntExtra("GOTO",-1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentSwitcher.switchContent(
                                fragments.get(3),
                                chooseHomeFragment(true, pos));
                    }
                }).start();
            }
        }
    }


    /**
     * Returns the simple class name of the fragment at that index for page names; an index outside
     * the list throws.
     */
    private String getFragmentName(int posi) {
        String ret = fragments.get(posi).getClass().getSimpleName();
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerReceivers();

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Example: no stored serial and no readable SIM serial gives 303; no stored serial but a
        // readable one gives 301 and stores it; a stored serial that differs from the current one
        // gives 302; a match gives 300.
        if (TextUtils.isEmpty(PreferenceHelper.getSimSerialNumber())){
            if(TextUtils.isEmpty(telephonyManager.getSimSerialNumber())){
                DailApplication.currentSimStatus = 303;
            }else{
                DailApplication.currentSimStatus = 301;
                PreferenceHelper.setSimSerialNumber(telephonyManager.getSimSerialNumber());
            }
        }else if(!PreferenceHelper.getSimSerialNumber().equals(telephonyManager.getSimSerialNumber())){
            DailApplication.currentSimStatus = 302;
        }else{
            DailApplication.currentSimStatus = 300;
        }

        // Must run before the switcher and its listener below touch the tab views.
        initViews();

        // Because the list is static, a recreated activity reuses the fragments already held
        // instead of adding four more.
        if(fragments.size() == 0){
            fragments.add(new DailFragment());
            fragments.add(new RecordsFragment());
            fragments.add(new ContactsFragment());
            fragments.add(new InitFragment());
        }

        fragmentSwitcher = new FragmentSwitcher(this, fragments,
                R.id.tab_content, tabRadioGroup);
        fragmentSwitcher.setOnTabChangeListener(new FragmentSwitcher.OnTabChangeListener() {
            @Override
            public void onTabChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Every tab is reset to its unselected look first, so the switch below only styles
                // the chosen tab.
                tab0Layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tab1Layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tab2Layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tab3Layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tabIcon0Image.setImageResource(R.drawable.icon_dail);
                tabIcon1Image.setImageResource(R.drawable.icon_records);
                tabIcon2Image.setImageResource(R.drawable.icon_contacts);
                tabIcon3Image.setImageResource(R.drawable.icon_me);
                divider0.setVisibility(View.INVISIBLE);
                divider1.setVisibility(View.INVISIBLE);
                divider2.setVisibility(View.INVISIBLE);
                // Reads currentTab before it is updated, so the page report goes from the previous
                // tab's fragment to the new one.
                TBS.Page.enterWithPageName("Page_"+getFragmentName(currentTab),"Page_"+getFragmentName(index));
                currentTab = index;
                switch (index) {
                    case 0:
                        tab0Layout.setBackgroundColor(getResources()
                                .getColor(R.color.bg_individual));
                        tabIcon0Image.setImageResource(R.drawable.icon_dail_pressed_open);
                        divider0.setVisibility(View.VISIBLE);
                        // Tabs 0 to 2 drop any pending refresh message; tab 3 keeps it so a queued
                        // recompute of its own fragment can still run.
                        handler.removeMessages(0);
                        dailTabSelected = true;
                        break;
                    case 1:
                        tab1Layout.setBackgroundColor(getResources()
                                .getColor(R.color.bg_individual));
                        tabIcon1Image.setImageResource(R.drawable.icon_records_pressed);
                        divider0.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.VISIBLE);
                        handler.removeMessages(0);
                        dailTabSelected = false;
                        break;
                    case 2:
                        tab2Layout.setBackgroundColor(getResources()
                                .getColor(R.color.bg_individual));
                        tabIcon2Image.setImageResource(R.drawable.icon_contacts_pressed);
                        divider1.setVisibility(View.VISIBLE);
                        divider2.setVisibility(View.VISIBLE);
                        handler.removeMessages(0);
                        dailTabSelected = false;
                        break;
                    case 3:
                        tab3Layout.setBackgroundColor(getResources()
                                .getColor(R.color.bg_individual));
                        tabIcon3Image.setImageResource(R.drawable.icon_me_pressed);
                        divider2.setVisibility(View.VISIBLE);
                        dailTabSelected = false;
                        break;
                }
            }
        });
        // Picks the first slot-3 fragment off the main thread: offline, or online and logged in,
        // it runs the full check; online but not logged in, it replaces slot 3 with an
        // InitFragment that has no arguments.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable()) {
                    if (DailApplication.isLoginSuccess) {
                        fragmentSwitcher.switchContent(
                                fragments.get(3),
                                chooseHomeFragment(true, -1));
                    } else {
                        fragmentSwitcher
                                .replaceFragment(fragments.get(3),
                                        chooseHomeFragment(false, -1));
                    }
                } else {
                    fragmentSwitcher.switchContent(
                            fragments.get(3),
                            chooseHomeFragment(true, -1));
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Log
        TBS.EasyTrace.easyTraceEnterManual(this, "MainActivity");
        // The session refresh runs only when both a pause preceded this resume and the user is
        // logged in.
        if (resumedFromPause && DailApplication.isLoginSuccess) {
            refreshSessionStatus();
        }
        resumedFromPause = false;
        // Runs on every resume, including the first one after onCreate.
        sendErrorLogs();
    }

    @Override
    protected void onPause() {
        resumedFromPause = true;
        // Log
        TBS.EasyTrace.easyTraceLeaveManual(this, "MainActivity");
        super.onPause();
    }

    /**
     * 刷新登录态
     */
    private void refreshSessionStatus() {
        // Auto-login runs on a worker thread; an empty result or one without "SUCCESS" marks the
        // user logged out and clears stored user data, while success changes nothing here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret = LoginUtils
                        .invokeAutoLogin();
                if (TextUtils.isEmpty(ret) || !ret.contains("SUCCESS")) {
                    DailApplication.isLoginSuccess = false;
                    PreferenceHelper.clearUserData();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Nulled before teardown so the handler's worker skips its swap after the activity is
        // gone.
        fragmentSwitcher = null;
        TBS.uninit();
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back does not return through the activity stack: it opens the home screen in a new task,
        // finishes this activity and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void initViews() {
        tabRadioGroup = (RadioGroup) this.findViewById(R.id.bottomtabs_rg);


        tab0Layout = (RelativeLayout) findViewById(R.id.bottomTab0RL);
        tab1Layout = (RelativeLayout) findViewById(R.id.bottomTab1RL);
        tab2Layout = (RelativeLayout) findViewById(R.id.bottomTab2RL);
        tab3Layout = (RelativeLayout) findViewById(R.id.bottomTab3RL);

        tabIcon0Image = (ImageView) findViewById(R.id.bottomImg0IV);
        tabIcon1Image = (ImageView) findViewById(R.id.bottomImg1IV);
        tabIcon2Image = (ImageView) findViewById(R.id.bottomImg2IV);
        tabIcon3Image = (ImageView) findViewById(R.id.bottomImg3IV);

        divider0 = (View)findViewById(R.id.bottomDivide0);
        divider1 = (View)findViewById(R.id.bottomDivide1);
        divider2 = (View)findViewById(R.id.bottomDivide2);
    }

    /**
     * Must run off the main thread since the loaders block. Without isEnterLogin it returns an
     * InitFragment with no arguments. Otherwise no stored phone gives id 101; no secret number
     * gives 103 if bound, else 102; status USED gives 200 with the details; BINDING returns a
     * BindingFragment without arguments; any other status gives 104 with the details.
     */
    private Fragment chooseHomeFragment(boolean isEnterLogin, int gotoTag) {
        InitFragment fragment = new InitFragment();
        EasyTraceFragmentV4 resultFragment = fragment;

        if (isEnterLogin) {
            String mUserPhoneNum = PreferenceHelper.getUserPhoneNum();
            if (!TextUtils.isEmpty(mUserPhoneNum)) {
                loadSecretNo(mUserPhoneNum);
                // Checked only after loadSecretNo has replaced secretNoDetail with fresh or cached
                // details.
                if (TextUtils.isEmpty(secretNoDetail.getSecretNo())) {
                    loadBindStatus(mUserPhoneNum);
                    if ("true".equals(bindedResult)) {
                        fragment.setArguments(buildArguments(
                                103, gotoTag, null));
                    } else {
                        fragment.setArguments(buildArguments(
                                102, gotoTag, null));
                    }
                } else {
                    if ("USED".equals(secretNoDetail.getStatus())) {
                        fragment.setArguments(buildArguments(
                                200, gotoTag, secretNoDetail));
                    } else if ("BINDING".equals(secretNoDetail.getStatus())) {
                        resultFragment = new BindingFragment();
                    } else {
                        fragment.setArguments(buildArguments(
                                104, gotoTag, secretNoDetail));
                    }
                }
            } else {
                fragment.setArguments(buildArguments(
                        101, gotoTag, null));
            }
        }
        return resultFragment;
    }

    /**
     * gotoTag is passed through unchanged; the data entry is null for ids 101, 102 and 103.
     */
    private Bundle buildArguments(int id, int gotoTag, SecretNoDetailBean secretNoDetailBean) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("gotoTag",gotoTag);
        mBundle.putSerializable("data", secretNoDetailBean);
        return mBundle;
    }

    /**
     * Sets secretNoDetail from the first remote result, or else from the cached copy. It is never
     * left null. Must run off the main thread, since RequestManager blocks.
     */
    private void loadSecretNo(String UserPhoneNum) {
        // Posted to the UI thread because this method is called from worker threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWaitingDialog = CreateDialog
                        .waitingDialog(MainActivity.this,
                                "");
            }
        });
        // Blocking request; only the first entry of a non-empty result is used.
        secretNoData = RequestManager.invokeGetSecretNoDetail(UserPhoneNum, null);
        if (secretNoData != null && secretNoData.getResult() != null
                && secretNoData.getResult().size() > 0) {
            secretNoDetail = (SecretNoDetailBean) secretNoData.getResult().get(0);
            // The fetched details are cached so the else branch can fall back to them when a later
            // request fails or returns nothing.
            PreferenceHelper
                    .setUserInfo(MainActivity.this, secretNoDetail);
            // Only a USED number is also stored as the user's secret phone number.
            if ("USED"
                    .equals(secretNoDetail.getStatus())) {
                PreferenceHelper.setUserSecretPhoneNum(
                        MainActivity.this,
                        secretNoDetail
                                .getSecretNo());
            }
        } else {
            secretNoDetail = PreferenceHelper.getUserInfo();
            if (secretNoDetail != null
                    && !TextUtils.isEmpty(secretNoDetail.getEndTime())) {
                // If parsing fails, serviceDate keeps the time it was created with and the expiry
                // check below still runs on it.
                Date serviceDate = new Date();
                try {
                    // 读取保存的有效期
                    serviceDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secretNoDetail.getEndTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 判断有效期是否到期
                if (serviceDate.before(DateUtils.getSystemDate())) {
                    // 清空号码状态
                    PreferenceHelper.setUserInfo(MainActivity.this, (SecretNoDetailBean) null);
                    // Expired cached details are removed from storage and replaced in memory by a
                    // new bean.
                    secretNoDetail = new SecretNoDetailBean();
                }
            }
            if (secretNoDetail == null) {
                secretNoDetail = new SecretNoDetailBean();
            }
        }
        // Dismissal is posted to the UI thread after the request has returned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same dialog pattern as loadSecretNo around a blocking bind-status request; bindedResult
     * changes only when a response object comes back.
     */
    private void loadBindStatus(String UserPhoneNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWaitingDialog = CreateDialog
                        .waitingDialog(MainActivity.this,
                                "");
            }
        });
        phoneBindedData = RequestManager.invokePhoneIsBinded(UserPhoneNum);
        if (phoneBindedData != null) {
            bindedResult = phoneBindedData.getResult();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Uploads stored error logs on a worker thread when online; stored logs are cleared only when
     * the upload reports success, so a failed upload is retried on a later resume, and any
     * exception is logged rather than thrown.
     */
    private void sendErrorLogs() {
        if (NetworkUtil.isNetworkAvailable()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String logs = PreferenceHelper.getLogs();
                        if (!TextUtils.isEmpty(logs)) {
                            boolean ret = RequestManager.sendErrorCallLogInfo(logs);
                            if (ret) {
                                PreferenceHelper.clearLogs();
                            }
                        }
                    } catch (Exception e) {
                        logger.error("sendErrorlogs error " + e.toString());
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
