/*
 * Shows the user's secret number and routes every button on it according to the shared
 * DailApplication.mPageStatus. onCreateView copies the arguments into that status, gotoTarget and
 * secretNoDetail, initViews finds and wires the views, and updateViews fills them, may replay a
 * click, and starts background loads for the hint text, the coupon badge and the item info that
 * drives the price images and update dialog. A local broadcast triggers loadSecretNo, which
 * fetches the number detail on a worker thread, caches it through PreferenceHelper, and then
 * either redraws the screen as status 200 or swaps in BindingFragment. Flipping the auto switch
 * sends a request through toggleSwitch, and updateSwitchStatus re-reads the server state and rolls
 * the switch back on failure or mismatch, while a ten-second timer keeps the switch disabled.
 * Worker results reach the views through runOnUiThread or the updateUI step of
 * ProgressDialogHandle.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.view.individualFragment.BindingFragment;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.individualFragment.VerifyNoActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.AppConfig;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.ImageLoader;
import com.dorsarix.smartdail.utils.NetworkUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.DateUtils;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.network.MtopDorsarixCouponExistResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretStateMsgResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;
import com.dorsarix.smartdail.service.UpdateService;
import com.dorsarix.smartdail.view.MainActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyScrollView;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceFragmentV4;

/**
 * Screen showing the user's secret number. DailApplication.mPageStatus picks the layout in
 * updateViews and the target of every button. 104 and 200 read secretNoDetail, 102 loads the
 * coupon badge, 100 is the value used when no arguments are given, and 105 is set when the number
 * is BINDING.
 */
public class InitFragment extends EasyTraceFragmentV4 implements OnClickListener
{
    public static DorsaRixLog logger = DorsaRixLog.getLogger(InitFragment.class.getSimpleName());

    private TextView stateSwitchText, getNumText, autoShutText, hintText, hasNumText;
    private TextView rightNumText, myCopyText, myNumText, myNumHintText, titleText, titleBackView, leftNumText;
    private LinearLayout switchTimeLayout, extendNumLayout;
    private RelativeLayout autoShutEnterLayout, remindEnterLayout, buyNumLayout;
    private ImageView numExpiredImage, leftNumMoneyImage, rightNumMoneyImage;
    private ImageView titleMenuImage, virtualNumImage, buyNumCardImage, freeVirtualNumImage;
    private String phoneNumber;
    /**
     * Read from the "gotoTag" argument in onCreateView; updateViews replays the matching click
     * through performClick, so the screen can open straight into one of the three flows.
     */
    private int gotoTarget = -1; // 0: get free number, 1: buy number, 2: has number; -1: none

    private AliDialog mAlertDialog, waitingDialog;
    private SwitchButton autoSwitch;
    /**
     * Kept in a field so the code can detach it before calling setCheckState itself and attach the
     * same instance again afterwards, which stops those changes from sending a switch request.
     */
    private SwitchChangeListener changeListener; // 开关状态改变的响应方法

    private View rootView;
    private Activity mActivity;

    /**
     * Each response field is written by a background request and read later in a UI callback; they
     * are fields so that the anonymous classes below can reach them.
     */
    private MtopDorsarixSecretNoGetResponseData secretNoResponse;
    private MtopDorsarixSecretItemInfoResponseData itemInfoResponse;
    private MtopDorsarixSecretStateMsgResponseData stateMsgResponse;
    private MtopDorsarixSecretSwitchResponseData switchResponse;
    private MtopDorsarixCouponExistResponseData couponExistResult;

    /**
     * Comes from the "data" argument for status 104 or 200, or is replaced in loadSecretNo. The
     * copy, renew, buy and auto-shut handlers in onClick read it directly, so they expect it to be
     * set.
     */
    private SecretNoDetailBean secretNoDetail;

    private UpdateReceiver updateReceiver = new UpdateReceiver();
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

    /**
     * Called from onCreateView and paired with unregisterReceiver in onDestroy. The receiver is
     * created again only if the field was cleared.
     */
    private void registerReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver();
        }
        // Only this silent-refresh action is registered. UpdateReceiver checks the action once
        // more before it reloads.
        IntentFilter intentFilter = new IntentFilter("SERRET_NUMBER_REFRESH_SLIENCE");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (updateReceiver != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    private MyScrollView refreshScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_remind, container, false);

        mActivity = getActivity();
        registerReceiver();

        Bundle args = getArguments();
        // Without arguments the screen falls back to status 100 and gotoTarget stays -1, so no
        // click is replayed.
        if (args == null) {
            DailApplication.mPageStatus = 100;
        }else {
            // Bundle.getInt returns 0 for an absent key, so arguments that lack "gotoTag" set
            // gotoTarget to 0, and updateViews then clicks getNumText.
            gotoTarget = args.getInt("gotoTag");
            // Writes the shared static status, so every later reader of
            // DailApplication.mPageStatus, including the click handlers, sees this value.
            DailApplication.mPageStatus = args.getInt("id");
            if (DailApplication.mPageStatus == 200 || DailApplication.mPageStatus == 104) {
                // Only 200 and 104 carry a serialized SecretNoDetailBean under "data"; updateViews
                // reads it in exactly those two branches.
                secretNoDetail = (SecretNoDetailBean)args.getSerializable("data");
            }
        }

        // initViews must run first, because updateViews writes to the view fields it assigns.
        initViews();

        updateViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the receiver before the fragment is destroyed, so a later refresh broadcast
        // does not call loadSecretNo on a dead fragment.
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Finds every view, attaches this fragment as the click listener, and sets up pull-to-refresh
     * and the switch touch warning. The switch change listener is created here but attached only
     * later.
     */
    private void initViews() {
        titleBackView = (TextView)rootView.findViewById(R.id.titleBackTV);
        titleBackView.setVisibility(View.VISIBLE);
        titleBackView.setOnClickListener(this);

        titleText = (TextView)rootView.findViewById(R.id.titleTextTV);
        titleText.setText("我的小号");

        titleMenuImage = (ImageView)rootView.findViewById(R.id.titleMenuIV);
        titleMenuImage.setVisibility(View.VISIBLE);
        titleMenuImage.setImageResource(R.drawable.icon_setting);
        titleMenuImage.setOnClickListener(this);

        // Attached only by the 200 branch of updateViews and by the rollback paths, so the switch
        // sends no request in other statuses.
        changeListener = new SwitchChangeListener(); // 用于稍后注册响应
        refreshScrollView = (MyScrollView) rootView.findViewById(R.id.refresh_root);
        refreshScrollView.setOnRefreshListener(new MyScrollView.OnRefreshListener() {

            // Asks for a refresh with the "SERRET_NUMBER_REFRESH" action rather than the silent
            // one this fragment listens for. It is skipped for status 100 and 105, and the refresh
            // indicator is closed at once instead of waiting for a reply.
            public void onRefresh() {
                if(DailApplication.mPageStatus != 100 && DailApplication.mPageStatus != 105)
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH"));
                refreshScrollView.onRefreshComplete();
            }
        });
        refreshScrollView.setCanScroll(true, false);

        buyNumCardImage = (ImageView)rootView.findViewById(R.id.buyNumCardIV);
        virtualNumImage = (ImageView)rootView.findViewById(R.id.vritualNumIV);
        freeVirtualNumImage = (ImageView)rootView.findViewById(R.id.freeVritualNumIV);

        myNumText = (TextView)rootView.findViewById(R.id.myNumTV);
        myNumText.setTypeface(DailApplication.face);
        myCopyText = (TextView)rootView.findViewById(R.id.myCopyTV);
        myCopyText.setOnClickListener(this);
        numExpiredImage = (ImageView)rootView.findViewById(R.id.myNumExpiredIV);
        myNumHintText = (TextView)rootView.findViewById(R.id.myNumHintTV);

        getNumText = (TextView)rootView.findViewById(R.id.getNumRL);
        getNumText.setOnClickListener(this);

        extendNumLayout = (LinearLayout)rootView.findViewById(R.id.extendNumLL);
        leftNumText = (TextView)rootView.findViewById(R.id.leftNumTV);
        leftNumText.setOnClickListener(this);
        leftNumMoneyImage = (ImageView)rootView.findViewById(R.id.leftNumMoneyIV);

        rightNumText = (TextView)rootView.findViewById(R.id.rightNumTV);
        rightNumText.setOnClickListener(this);
        rightNumMoneyImage = (ImageView)rootView.findViewById(R.id.rightNumMoneyIV);
        remindEnterLayout = (RelativeLayout)rootView.findViewById(R.id.remindEnterRL);

        buyNumLayout = (RelativeLayout)rootView.findViewById(R.id.buyNumLL);
        buyNumLayout.setOnClickListener(this);

        hasNumText = (TextView)rootView.findViewById(R.id.hasNumTV);
        hasNumText.setOnClickListener(this);

        switchTimeLayout = (LinearLayout)rootView.findViewById(R.id.switchTimeLL);
        autoSwitch = (SwitchButton)rootView.findViewById(R.id.stateSwitchBT);
        stateSwitchText = (TextView)rootView.findViewById(R.id.stateSwitchTV);

        autoShutEnterLayout = (RelativeLayout)rootView.findViewById(R.id.autoShutEnterRL);
        autoShutEnterLayout.setOnClickListener(this);
        autoShutText = (TextView)rootView.findViewById(R.id.autoShutTV);

        hintText = (TextView)rootView.findViewById(R.id.hintTV);
        // A touch while the switch is disabled shows the turn_onoff_warn toast. The switch is
        // disabled during the ten seconds of SwitchCooldownTimer.
        autoSwitch.SetOnTouchListener(new SwitchButton.OnTouchedListener() {
            public void OnTouched(boolean State) {
                if(!autoSwitch.isEnable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.turn_onoff_warn));
                }
            }
            public void touchState(int state) {
            }
        });
    }

    /**
     * Runs from onCreateView and again on the UI thread from loadSecretNo once the status becomes
     * 200. Every call also repeats the replayed click, the hint request and the update check. A
     * branch sets only the views it uses, so views outside it keep their layout or earlier state.
     */
    private void updateViews() {
        myCopyText.setVisibility(View.INVISIBLE); // 复制按钮只有有号码时才显示，所以在这里统一隐藏
        // An expired number is shown in grey with the expired marker and no hint line. The three
        // buttons are relabelled for renewing, buying and claiming a free number.
        if(DailApplication.mPageStatus == 104) {
            virtualNumImage.setImageResource(R.drawable.icon_head_expired);
            myCopyText.setVisibility(View.VISIBLE);
            myNumText.setText(secretNoDetail.getSecretNo());
            myNumText.setTextColor(getResources().getColor(R.color.text_grey14));
            myNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

            numExpiredImage.setVisibility(View.VISIBLE);
            myNumHintText.setVisibility(View.GONE);

            getNumText.setVisibility(View.GONE);
            extendNumLayout.setVisibility(View.VISIBLE);
            leftNumText.setText("续费此号");
            rightNumText.setText("购买新号");
            hasNumText.setText("领取免费小号");

            buyNumLayout.setVisibility(View.GONE);
            freeVirtualNumImage.setVisibility(View.INVISIBLE);
        } else if(DailApplication.mPageStatus == 200) {
            freeVirtualNumImage.setVisibility(View.INVISIBLE);
            virtualNumImage.setImageResource(R.drawable.icon_head);
            myCopyText.setVisibility(View.VISIBLE);
            myNumText.setText(secretNoDetail.getSecretNo());
            myNumText.setTextColor(getResources().getColor(R.color.text_orange0));
            myNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            myNumHintText.setVisibility(View.VISIBLE);
            // The hint puts the formatted end date in front of a fixed " 24:00" time.
            myNumHintText.setText("即将在" + DateUtils.formatDate(secretNoDetail.getEndTime()) + " 24:00失效");

            getNumText.setVisibility(View.GONE);
            extendNumLayout.setVisibility(View.VISIBLE);
            remindEnterLayout.setVisibility(View.GONE);
            switchTimeLayout.setVisibility(View.VISIBLE);
            leftNumText.setText("更换号码");
            rightNumText.setText("延长有效期");
            leftNumMoneyImage.setVisibility(View.INVISIBLE);
            rightNumMoneyImage.setVisibility(View.INVISIBLE);

            // Only the exact string "true" counts as a trial number. This branch is also the only
            // place that creates the two price image loaders, which checkUpdate at the end of this
            // method then uses.
            if("true".equals(secretNoDetail.getTryout())) {
                freeVirtualNumImage.setVisibility(View.VISIBLE);
                leftNumText.setText("延长3天");
                rightNumText.setText("购买专属小号");
                leftNumMoneyImage.setVisibility(View.VISIBLE);
                rightNumMoneyImage.setVisibility(View.VISIBLE);

                priceDelayLoader = new ImageLoader(mActivity.getApplicationContext());
                priceDelayLoader.setDiskCacheEnabled(true);
                // Each loader gets its own disk cache directory under the app's files directory,
                // so the two price images are cached apart.
                priceDelayLoader.setCacheDir(mActivity.getFilesDir().getAbsolutePath()+"/PriceDelay");
                priceMonthLoader = new ImageLoader(mActivity.getApplicationContext());
                priceMonthLoader.setDiskCacheEnabled(true);
                priceMonthLoader.setCacheDir(mActivity.getFilesDir().getAbsolutePath()+"/PriceMonth");
            }

            // The listener is removed first so that setting the switch from secretNoDetail does
            // not fire OnChanged and send a switch request.
            autoSwitch.SetOnChangedListener(null);
            // Only "OPENED" turns the switch on; any other value, including null, shows it as off.
            if("OPENED".equals(secretNoDetail.getSwitchStatus())) {
                autoSwitch.setCheckState(true);
                stateSwitchText.setText(getString(R.string.turned_on));
            } else {
                autoSwitch.setCheckState(false);
                stateSwitchText.setText(getString(R.string.turned_off));
            }

            if("OPENED".equals(secretNoDetail.getAutoShutStatus())) {
                // Each undisturb time is split after its first two characters, so "2230" and
                // "0700" display as "22:30 - 07:00". Both strings must have at least two
                // characters. When the status is not OPENED, autoShutText keeps whatever text it
                // already had.
                autoShutText.setText(secretNoDetail.getUndisturbBeg().subSequence(0, 2) + ":" + secretNoDetail.getUndisturbBeg().substring(2) + " - " + secretNoDetail.getUndisturbEnd().subSequence(0, 2) + ":" + secretNoDetail.getUndisturbEnd().substring(2));
            }

            // 更新完开关状态后再恢复注册
            autoSwitch.SetOnChangedListener(changeListener);
        }else if(DailApplication.mPageStatus == 102) {
            // Status 102 changes no views here; it only starts the coupon check, which may reveal
            // buyNumCardImage.
            loadCouponStatus();
        }

        // The replayed click goes through onClick, so it gets the same network check and
        // mPageStatus dispatch as a real tap.
        if(gotoTarget == 0) {
            getNumText.performClick(); // 通过代码触发OnClick()
        } else if(gotoTarget == 1) {
            buyNumLayout.performClick();
        } else if(gotoTarget == 2) {
            hasNumText.performClick();
        }

        // Both requests run again on every updateViews call, so a redraw from loadSecretNo can
        // show the update dialog again.
        loadHintMessage();
        checkUpdate();
    }


    /**
     * Fetches the state message for the stored phone number on a new thread and sets it on the UI
     * thread. A null response leaves the hint text as it was.
     */
    private void loadHintMessage() {
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                stateMsgResponse = RequestManager.getStateMsg(PreferenceHelper.getUserPhoneNum());
                if(stateMsgResponse != null && hintText != null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintText.setText(stateMsgResponse.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Requests the coupon state on a new thread and shows the card badge only when the result is
     * exactly "true". Nothing here hides the badge again.
     */
    private void loadCouponStatus() {
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                couponExistResult = RequestManager.getCouponExist();
                if(couponExistResult != null && buyNumCardImage != null){
                    if("true".equals(couponExistResult.getResult())) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                buyNumCardImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Every case except copy, settings and feedback checks the network first and returns after a
     * toast when offline. The get, buy and has-number cases choose their target from mPageStatus,
     * and statuses they do not list fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myCopyTV:
                TBS.Page.ctrlClicked(CT.Button, "CopyNum");
                ClipboardManager mClipboard = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the secret number with the android.text ClipboardManager and then
                // confirms with a toast.
                mClipboard.setText(secretNoDetail.getSecretNo());
                new MyToast(mActivity).showinfo(getString(R.string.copy));
                break;
            case R.id.getNumRL:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "GetTryNum");
                phoneNumber = PreferenceHelper.getUserPhoneNum();
                if(DailApplication.mPageStatus == 100) {
                    // Status 100 starts login through the activity, not the fragment, so the
                    // result for request 0 goes to the activity's onActivityResult. The GOTO extra
                    // tells login which flow to continue with.
                    Intent mIntent = new Intent(mActivity, LoginActivity.class);
                    mIntent.putExtra("GOTO", 0); // 触发直接跳转
                    mActivity.startActivityForResult(mIntent, 0);
                } else if(DailApplication.mPageStatus == 101) {
                    Intent mIntent = new Intent(mActivity, VerifyNoActivity.class);
                    mIntent.putExtra("GOTO", 0);
                    startActivity(mIntent);
                } else if(DailApplication.mPageStatus == 103) {
                    Intent mIntent = new Intent(mActivity, TrialBuyActivity.class);
                    startActivity(mIntent);
                } else if(DailApplication.mPageStatus == 102) {
                    // Status 102 opens the hybrid page built by openUrlType1 for the stored phone
                    // number.
                    openUrlType1(phoneNumber);
                }
                break;
            case R.id.leftNumTV:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                Intent mIntent = new Intent(mActivity, HybridActivity.class);
                // Only the exact "false" takes the paid-number path. Any other tryout value,
                // including null, opens the three-day extension page (type 2).
                if("false".equals(secretNoDetail.getTryout())) {
                    if("USED".equals(secretNoDetail.getStatus())) {
                        TBS.Page.ctrlClicked(CT.Button, "ChangeNum");
                        // A USED number opens page type 4 with both numbers and also passes the
                        // user's phone. Any other status opens type 3. Results come back to this
                        // fragment under request 1.
                        mIntent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(4, secretNoDetail.getPhoneNo(), secretNoDetail.getSecretNo()));
                        mIntent.putExtra("USER_PHONE_NUM", secretNoDetail.getPhoneNo());
                        startActivityForResult(mIntent, 1);
                    } else {
                        TBS.Page.ctrlClicked(CT.Button, "RenewNum");
                        mIntent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(3, secretNoDetail.getPhoneNo(), secretNoDetail.getSecretNo()));
                        startActivityForResult(mIntent, 1);
                    }
                }else {
                    // 有效期延长3天
                    TBS.Page.ctrlClicked(CT.Button, "ExtendNumThreeDay");
                    mIntent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(2, secretNoDetail.getPhoneNo(), secretNoDetail.getSecretNo()));
                    startActivityForResult(mIntent, 1);
                }
                break;
            case R.id.rightNumTV:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                // mIntent is the variable declared in the leftNumTV case. Switch cases share one
                // scope, so it is assigned here without a new declaration.
                mIntent = new Intent(mActivity, HybridActivity.class);
                // For a paid number, USED opens page type 3, the same page the left button opens
                // for non-USED numbers. Otherwise it opens type 0 with no secret number. Trial
                // numbers go to RemindVerifyActivity with the user's phone.
                if("false".equals(secretNoDetail.getTryout())) {
                    if("USED".equals(secretNoDetail.getStatus())) {
                        TBS.Page.ctrlClicked(CT.Button, "ExtendNum");
                        mIntent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(3, secretNoDetail.getPhoneNo(), secretNoDetail.getSecretNo()));
                        startActivityForResult(mIntent, 1);
                    }else {
                        TBS.Page.ctrlClicked(CT.Button, "BuyNewNum");
                        mIntent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(0, secretNoDetail.getPhoneNo(), null));
                        startActivityForResult(mIntent, 1);
                    }
                } else {
                    // 购买专属小号
                    TBS.Page.ctrlClicked(CT.Button, "BuyExclusiveNum");
                    Intent mIntent1 = new Intent(mActivity, RemindVerifyActivity.class);
                    mIntent1.putExtra("USER_PHONE_NUM", secretNoDetail.getPhoneNo());
                    startActivity(mIntent1);
                }
                break;
            case R.id.buyNumLL:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "BuyNum");
                phoneNumber = PreferenceHelper.getUserPhoneNum();
                // Same dispatch as getNumRL, but GOTO is 1, and status 102 opens the buy page
                // through openBuyUrl.
                if(DailApplication.mPageStatus == 100) {
                    Intent mIntent1 = new Intent(mActivity, LoginActivity.class);
                    mIntent1.putExtra("GOTO", 1);
                    mActivity.startActivityForResult(mIntent1, 0);
                } else if(DailApplication.mPageStatus == 101) {
                    Intent mIntent1 = new Intent(mActivity, VerifyNoActivity.class);
                    mIntent1.putExtra("GOTO", 1);
                    startActivity(mIntent1);
                } else if(DailApplication.mPageStatus == 103) {
                    Intent mIntent1 = new Intent(mActivity, TrialBuyActivity.class);
                    startActivity(mIntent1);
                } else if(DailApplication.mPageStatus == 102) {
                    openBuyUrl(phoneNumber);
                }
                break;
            case R.id.hasNumTV:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "HasNum");
                phoneNumber = PreferenceHelper.getUserPhoneNum();
                // Compared with the other two entry buttons, status 102 here opens
                // TrialBuyActivity with the phone number, and status 104 opens the type 1 page.
                if(DailApplication.mPageStatus == 100) {
                    Intent mIntent1 = new Intent(mActivity, LoginActivity.class);
                    mIntent1.putExtra("GOTO", 2);
                    mActivity.startActivityForResult(mIntent1, 0);
                } else if(DailApplication.mPageStatus == 102) {
                    // 领取免费小号
                    Intent mIntent2 = new Intent(mActivity, TrialBuyActivity.class);
                    mIntent2.putExtra("phone", phoneNumber);
                    startActivity(mIntent2);
                } else if(DailApplication.mPageStatus == 101) {
                    Intent mIntent1 = new Intent(mActivity, VerifyNoActivity.class);
                    mIntent1.putExtra("GOTO", 2);
                    startActivity(mIntent1);
                } else if(DailApplication.mPageStatus == 103) {
                    Intent mIntent1 = new Intent(mActivity, TrialBuyActivity.class);
                    startActivity(mIntent1);
                } else if(DailApplication.mPageStatus == 104) {
                    openUrlType1(phoneNumber);
                }
                break;
            case R.id.autoShutEnterRL:
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "AutoShutNum");
                Intent mIntent1 = new Intent(mActivity, AutoShutTimeActivity.class);
                // Passes the whole detail bean, which is Serializable because it came from
                // getSerializable or from the network response, so AutoShutTimeActivity can read
                // the current undisturb settings.
                mIntent1.putExtra("USER_INFO", secretNoDetail);
                startActivity(mIntent1);
                break;
            case R.id.titleBackTV:
                // The click is recorded before the network check, so offline taps are counted too.
                TBS.Page.ctrlClicked(CT.Button,"Feedback");
                if(!NetworkUtil.isNetworkAvailable()) {
                    new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                } else {
                    // A logged-in user gets a waiting dialog while the feedback URL is fetched on
                    // a worker thread. A null or empty URL ends in the no-network toast instead of
                    // opening the page.
                    if(DailApplication.isLoginSuccess) {
                        waitingDialog = CreateDialog.waitingDialog(mActivity, "");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String url = RequestManager.getLWZDURL();
                                AliDialog.dismiss(mActivity, waitingDialog);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(url)) {
                                            Intent mIntent = new Intent(mActivity, HybridActivity.class);
                                            mIntent.putExtra("INTENT_EXTRA_URL", url);
                                            mIntent.putExtra("INTENT_EXTRA_TAG", 1);
                                            startActivity(mIntent);
                                        } else {
                                            new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // A user who is not logged in sees an alert; its confirm button,
                        // FeedbackClickListener, sends them to login with GOTO 3.
                        mAlertDialog = CreateDialog.alertDialog(mActivity, DailApplication.mContext.getString(R.string.feedback_hint), "", getString(R.string.confirm), null, null, new FeedbackClickListener());
                    }
                }
                break;
            case R.id.titleMenuIV:
                TBS.Page.ctrlClicked(CT.Button, "Setting");
                Intent mIntent2 = new Intent(mActivity, SettingActivity.class);
                // Settings is started through the activity, so its result for request 1 goes to
                // the activity rather than to this fragment.
                mActivity.startActivityForResult(mIntent2, 1);
                break;
        }
    }

    /**
     * Closes the feedback alert, then opens login with GOTO 3 so that the feedback flow can
     * continue after login.
     */
    private class FeedbackClickListener implements OnClickListener {
        public void onClick(View v) {
            AliDialog.dismiss(mActivity, mAlertDialog);
            Intent mIntent = new Intent(mActivity, LoginActivity.class);
            mIntent.putExtra("GOTO", 3);
            startActivity(mIntent);
        }
    }

    /**
     * Sends the switch request in handleData, sending "1" for on and "0" for off. In updateUI, a
     * null response or a result of "false" counts as failure and reverts the switch and its label
     * to the state before the tap. Any other result goes to updateSwitchStatus on a new thread,
     * which confirms the change against a fresh read.
     */
    private void toggleSwitch(final boolean turnOn) {
        new ProgressDialogHandle(mActivity) {

            public String[] initialContent() {
                return null;
            }

            public void handleData() {
                switchResponse = RequestManager.invokeSecretNoSwitch(secretNoDetail.getSecretNo(), turnOn ? "1" : "0");
            }

            public void updateUI() {
                try{
                    if(switchResponse != null) {
                        if("false".equals(switchResponse.getResult())) {
                            new MyToast(mActivity).showinfo("设置失败");
                            autoSwitch.SetOnChangedListener(null);
                            // Reverts to the state before the tap, the opposite of turnOn, while
                            // no listener is attached.
                            autoSwitch.setCheckState(turnOn?false:true);
                            // The listener returns 500 ms later through a Handler on the current
                            // thread's looper, so a change fired by setCheckState in that window
                            // reaches no listener and sends no request.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    autoSwitch.SetOnChangedListener(changeListener);
                                }
                            }, 500);
                            if(turnOn){
                                stateSwitchText.setText(getString(R.string.turned_off));
                            }else{
                                stateSwitchText.setText(getString(R.string.turned_on));
                            }
                        }else {
                            // The phone number is read here, before the verifying thread starts.
                            final String phoneNo = secretNoDetail.getPhoneNo();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchStatus(phoneNo, turnOn);
                                }
                            }).start();
                        }
                    }else {
                        new MyToast(mActivity).showinfo("设置失败");
                        autoSwitch.SetOnChangedListener(null);
                        autoSwitch.setCheckState(turnOn?false:true);
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                autoSwitch.SetOnChangedListener(changeListener);
                            }
                        }, 500);
                        if(turnOn){
                            stateSwitchText.setText(getString(R.string.turned_off));
                        }else{
                            stateSwitchText.setText(getString(R.string.turned_on));
                        }
                    }
                }catch(Exception e){

                }
            }
        }.show(0);
    }

    /**
     * Runs on a worker thread after the switch request succeeded. It re-fetches the number detail
     * and compares the first entry's switch status with the requested one. On a match it updates
     * the cached user info and records the change. On a mismatch it reverts the switch on the UI
     * thread. A null or empty response does nothing, so the switch keeps the state the user set.
     */
    private void updateSwitchStatus(String userPhoneNum, final boolean turnOn) {
        secretNoResponse = RequestManager.invokeGetSecretNoDetail(userPhoneNum, null);
        if(secretNoResponse != null && secretNoResponse.getResult() != null && secretNoResponse.getResult().size() != 0) {
            // For example, turnOn true expects "OPENED"; any other status in the fresh detail
            // triggers the rollback below.
            String switchStatus = turnOn?"OPENED":"CLOSED";
            if(switchStatus.equals(secretNoResponse.getResult().get(0).getSwitchStatus())) {
                SecretNoDetailBean mSecretNoDetailBean = PreferenceHelper.getUserInfo();
                mSecretNoDetailBean.setSwitchStatus(turnOn?"OPENED":"CLOSED");

                PreferenceHelper.setUserInfo(mActivity, mSecretNoDetailBean);

                TBS.Page.ctrlClicked(CT.Check, "ServiceStatus" + (turnOn?"Open":"Close"));
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // This Handler is created inside the runOnUiThread runnable, so the delayed
                // reattach runs on the main looper.
                autoSwitch.SetOnChangedListener(null);
                autoSwitch.setCheckState(turnOn?false:true);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        autoSwitch.SetOnChangedListener(changeListener);
                    }
                }, 500);
                if(turnOn){
                    stateSwitchText.setText(getString(R.string.turned_off));
                }else{
                    stateSwitchText.setText(getString(R.string.turned_on));
                }
                    }
                });
            }
        }
    }

    /**
     * Opens the hybrid page of type 1 for the given phone. It is used by getNumRL in status 102
     * and by hasNumTV in status 104, and its result returns to this fragment under request 1.
     */
    private void openUrlType1(String mUserPhoneNum) {
        Intent intent = new Intent();

        intent.setClass(mActivity, HybridActivity.class);
        intent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(1, mUserPhoneNum, null));

        startActivityForResult(intent, 1);
    }

    /**
     * Opens the type 0 page with no secret number, the same page type that rightNumTV uses to buy
     * a new number.
     */
    private void openBuyUrl(String mUserPhoneNum) {
        Intent intent = new Intent();

        intent.setClass(mActivity, HybridActivity.class);
        intent.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(0, mUserPhoneNum, null));

        startActivityForResult(intent, 1);
    }

    /**
     * With no network, the switch is flipped back with the listener detached and reattached
     * straight away, so nothing is sent. Otherwise the label changes at once to match the tap,
     * toggleSwitch sends the request, and the cooldown timer locks the switch.
     */
    private class SwitchChangeListener implements SwitchButton.OnChangedListener{

        public void OnChanged(boolean CheckState) {
            TBS.Page.ctrlClicked(CT.Check, "ChangeServiceStatus");
            if(!NetworkUtil.isNetworkAvailable()) {
                new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
                autoSwitch.SetOnChangedListener(null);
                autoSwitch.setCheckState(CheckState?false:true);
                autoSwitch.SetOnChangedListener(changeListener);
            } else {
                if(CheckState){
                    stateSwitchText.setText(getString(R.string.turned_on));
                }else{
                    stateSwitchText.setText(getString(R.string.turned_off));
                }
                toggleSwitch(CheckState);

                new SwitchCooldownTimer().start();
            }
        }
    }

    /**
     * The constructor disables the switch as soon as the timer object is built. start() then
     * counts down 10000 ms in 1000 ms ticks, the ticks do nothing, and onFinish enables the switch
     * again.
     */
    private class SwitchCooldownTimer extends CountDownTimer {

        public SwitchCooldownTimer() {
            super(10000, 1000);
            autoSwitch.setEnable(false);
        }

        public final void onFinish() {
            autoSwitch.setEnable(true);
        }

        public final void onTick(long paramLong) {
        }
    }

    /**
     * Called by UpdateReceiver. An empty stored phone number skips the request. When the fetch
     * returns at least one entry, the first replaces secretNoDetail and is saved, and a USED entry
     * also saves its secret number. Only USED and BINDING change the screen; any other status
     * leaves it as it is.
     */
    public void loadSecretNo() {
        final String mUserPhoneNum = PreferenceHelper.getUserPhoneNum();
        if(!TextUtils.isEmpty(mUserPhoneNum)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    secretNoResponse = RequestManager.invokeGetSecretNoDetail(mUserPhoneNum, null);
                    if (secretNoResponse != null && secretNoResponse.getResult() != null && secretNoResponse.getResult().size() > 0) {
                        secretNoDetail = secretNoResponse.getResult().get(0);
                        PreferenceHelper.setUserInfo(mActivity, secretNoDetail);
                        if ("USED".equals(secretNoDetail.getStatus()))
                            PreferenceHelper.setUserSecretPhoneNum(mActivity, secretNoDetail.getSecretNo());
                    }
                    // If the fetch failed, this check falls back to the secretNoDetail already
                    // held, so an earlier USED number is still redrawn as status 200.
                    if (secretNoDetail != null && !TextUtils.isEmpty(secretNoDetail.getSecretNo())) {

                        if ("USED".equals(secretNoDetail.getStatus())) {
                            DailApplication.mPageStatus = 200;
                            try {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateViews();
                                    }
                                });
                            } catch (Exception e) {

                            }

                        } else if ("BINDING".equals(secretNoDetail.getStatus())) {
                            DailApplication.mPageStatus = 105;
                            // BINDING replaces the content of MainActivity.fragments.get(3) with a
                            // new BindingFragment.
                            MainActivity.fragmentSwitcher.switchContent(MainActivity.fragments.get(3), new BindingFragment());
                        }
                    }

                }
            }).start();
        }

    }

    /**
     * Both stay null unless the trial branch of updateViews has run, and checkUpdate skips each
     * image while its loader is null.
     */
    private ImageLoader priceDelayLoader;
    private ImageLoader priceMonthLoader;

    /**
     * handleData fetches the item info, and updateUI uses it. The price image URLs are stored in
     * DailApplication, with null becoming an empty string, and a null response keeps the earlier
     * URLs. Each price bitmap is set only when it loads as non-null. Then
     * AppConfig.checkUpdateType chooses the dialog: 1 shows an update prompt that can be
     * dismissed, and 2 shows one whose buttons both finish the activity.
     */
    private void checkUpdate() {
        new ProgressDialogHandle(mActivity) {
            @Override
            public String[] initialContent() {
                return null;
            }

            @Override
            public void handleData() {
                itemInfoResponse = RequestManager.getItemInfo();
            }

            @Override
            public void updateUI() {

                if(itemInfoResponse != null) {
                    DailApplication.mPriceDelayURL = itemInfoResponse.getPriceDelay() == null ? "" : itemInfoResponse.getPriceDelay();
                    DailApplication.mPriceMonthURL = itemInfoResponse.getPriceMonth() == null ? "" : itemInfoResponse.getPriceMonth();
                }

                if(priceDelayLoader != null)
                priceDelayLoader.loadImage(DailApplication.mPriceDelayURL, true, new ImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                        if(bitmap != null) {
                            leftNumMoneyImage.setImageBitmap(bitmap);
                        }
                    }
                });
                if(priceMonthLoader != null)
                priceMonthLoader.loadImage(DailApplication.mPriceMonthURL, true, new ImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                        if(bitmap != null) {
                            rightNumMoneyImage.setImageBitmap(bitmap);
                        }
                    }
                });

                switch (AppConfig.checkUpdateType(itemInfoResponse)) {
                    case 1:
                        mAlertDialog = CreateDialog.updateDialog(mActivity, getString(R.string.update_title), getString(R.string.need_update_hint), new CancelUpdateListener(false), new UpdateConfirmListener(itemInfoResponse.getAndroidUpdateUrl(), false), itemInfoResponse.getAndroidHint());
                        break;
                    case 2:
                        mAlertDialog = CreateDialog.updateDialog(mActivity, getString(R.string.update_title), getString(R.string.need_force_update_hint), new CancelUpdateListener(true), new UpdateConfirmListener(itemInfoResponse.getAndroidUpdateUrl(), true), itemInfoResponse.getAndroidHint());
                        break;
                    default:
                        break;
                }
            }
        }.start(0L);
    }

    /**
     * Starts UpdateService with the download URL in the "url" extra and closes the dialog. For a
     * forced update it also finishes the activity.
     */
    private class UpdateConfirmListener implements OnClickListener {
        String mUrl;
        private boolean forceUpdate;

        public UpdateConfirmListener(String url, boolean forceUpdate) {
            mUrl = url;
            this.forceUpdate = forceUpdate;
        }

        public void onClick(View v) {
            Intent updateIntent = new Intent(mActivity, UpdateService.class);
            updateIntent.putExtra("url", mUrl);
            mActivity.startService(updateIntent);
            AliDialog.dismiss(mActivity, mAlertDialog);
            if (forceUpdate)
                mActivity.finish();
        }
    }

    /**
     * Closes the update dialog. For a forced update, cancelling also finishes the activity, so the
     * user cannot stay on this screen without updating.
     */
    private class CancelUpdateListener implements OnClickListener {
        private boolean forceUpdate;

        public CancelUpdateListener(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void onClick(View v) {
            AliDialog.dismiss(mActivity, mAlertDialog);
            if (forceUpdate)
                mActivity.finish();
        }
    }



    /**
     * onReceive only hands off to loadSecretNo, which does its work on its own thread, so the
     * broadcast returns quickly.
     */
    public class UpdateReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("SERRET_NUMBER_REFRESH_SLIENCE")) {
                return;
            }

            loadSecretNo();
        }
    }
}
