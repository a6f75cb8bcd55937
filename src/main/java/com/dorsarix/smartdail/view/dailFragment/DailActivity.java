/*
 * Dial-pad screen for the current slot. Keys on a grid keypad write into a number field that
 * cannot take focus. A text watcher on that field reformats the number, looks up its location, and
 * switches the list area between the slot's call log and a contact list that is filtered after a
 * 500 ms pause in typing. Tapping a list row or the dial button adds the target to a virtual group
 * and then dials through call(), which puts the stored secret number in front. Local broadcasts
 * about finished contact or call-log queries rebuild the matching adapter, and chained translate
 * animations swap the full keypad with a collapsed bar while moving the empty-data hint by an
 * offset built from heights captured in layout listeners.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.telephony.PhoneNumberUtils;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.MenuAdapter;
import com.dorsarix.smartdail.view.contactsFragment.DailyContactsListAdapter;
import com.dorsarix.smartdail.view.recordsFragment.RecordsListAdapter;
import com.dorsarix.smartdail.view.setting.SuggestActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.DigitsEditText;
import com.dorsarix.smartdail.widget.MenuDialog;
import com.dorsarix.smartdail.widget.MyPopupWindow;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DailActivity extends BaseActivity implements OnClickListener {

    private static DorsaRixLog logger = DorsaRixLog.getLogger(DailActivity.class
            .getSimpleName());
    /**
     * Points to this activity and is set first in onCreate. Dialogs, toasts, popups and
     * dp-to-pixel conversions all use it as their Context.
     */
    private Activity mActivity;

    /**
     * Layout params for the empty-data hint. Both get a top margin of (screen height − 400dp)/2;
     * for example, a 1920 px screen at 3x density gives (1920 − 1200)/2 = 360 px. initView and
     * showEmptyView apply only mEmptyStyle0.
     */
    private RelativeLayout.LayoutParams mEmptyStyle0, mEmptyStyle1;

    private MenuDialog mMenuDialog;


    /**
     * True while a keypad show/hide animation runs. keyboardShowClick ignores calls while it is
     * set, so two animation chains cannot overlap.
     */
    private boolean isAnim = false;


    /** 手机号输入框 */
    private DigitsEditText mPhonenumET;
    /** 归属地输入框 */
    private TextView attributionTV;

    /** 号码输入键盘收起按钮 */
    private ImageView mHideKeyBoardBT;

    /** 号码输入键盘打开按钮 */
    private ImageView mShowKeyBoardBT;
    /**
     * Collapsed bar that holds the show-keypad button. It and mKeyboardLL take turns being visible
     * through the animHide/animShow chain.
     */
    private LinearLayout mShowKeyBoradLL;
    /** 加入联系人按钮 */
    private ImageView mAddBT;
    /** 删除按钮 */
    private ImageView mDeleteBT;
    /** 列表无数据文本视图 */
    private LinearLayout mEmptyDataLL;
    /** 通话记录视图 */
    private ListView mCalllogLV;
    /**
     * Container of the call-log list. It is hidden while contacts are listed for a typed number
     * and shown again when the field empties.
     */
    private LinearLayout mCalllogLL;
    /** 省略号图标 */
    private TextView mEllipsisTV;

    /**
     * Slot settings looked up in the application cache by the current slot id when the activity is
     * created.
     */
    private SlotDTO mSlotDTO;
    private AliDialog mAlertDialog;
    /**
     * Timer and task for the delayed contact filter. startTimer creates a new pair each time, and
     * clearTimer cancels the previous pair before that.
     */
    Timer mDailTimer;
    TimerTask mDailTask;


    /** 联系人视图 */
    private ListView mContactLV;

    /**
     * Twelve single-entry maps, one per keypad cell in grid order, each mapping a key label to its
     * letters. Position 9 is "*", 10 is "0" and 11 is "#", and the grid click and long-click
     * listeners depend on these positions.
     */
    private List<HashMap<String, String>> mKeyList;
    /**
     * Scratch map used only while initData builds mKeyList; each key gets a fresh instance.
     */
    private HashMap<String, String> mTempHashMap;
    /** 联系人通话记录 */
    private List<CallLogBean> mCallLogList;

    // 数据库中所有暗号过滤 slot 后的通话记录例表
    private List<CallLogBean> mSecretCallLogList;

    /**
     * Built by setContactAdapter and attached to mContactLV only while the number field has text.
     */
    private DailyContactsListAdapter mContactAdapter = null;

    /**
     * Adapter over the call-log entries of the current slot, attached to mCalllogLV only while the
     * number field is empty.
     */
    private RecordsListAdapter mSecretRecordsListAdapter;

    // 注册获取联系人和通话记录完成的广播接收器
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();

    /**
     * Keypad grid adapter, built in onCreate from mKeyList after initData has filled it.
     */
    private KeyboardAdapter mKeyboardAdapter;
    private GridView mkeyboardGV;
    private LinearLayout mKeyboardLL;

    /**
     * Handler message code that dismisses the first-run hint popup. Code 0 is used for the contact
     * filter and carries the filter text in obj.
     */
    public static final int MSG_CLOSE_POPWINDOWS = 1;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Created on the UI thread, so it runs the work that the timer thread and delayed hints hand
     * over. What 0 makes sure a contact adapter exists and filters it by the string in obj;
     * MSG_CLOSE_POPWINDOWS closes the first-run popup.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Called with false, so an existing adapter is kept and only reattached; the
                // filter call below then narrows it to the typed digits.
                setContactAdapter(false);
                mContactAdapter.getFilter().filter((String) msg.obj);
            } else if (msg.what == MSG_CLOSE_POPWINDOWS) {
                closePopWindow(mShakePW);
            }
        }
    };

    /** 第一次安装弹出cover */
    private MyPopupWindow mShakePW = null;
    /** 粘贴弹窗 */
    private MyPopupWindow mShakePastPW = null;

    /** 弹窗浮层 */
    private View mShakeLayout;

    /** 弹窗的锚点视图 */
    private View mHoleTitleRL;

    /** 动画是否完成 */
    private boolean isAnimationFinish = true;

    /**
     * Charge-intro banner stub and its inflated view. The view stays null when the intro has
     * already been read, and getChargeIntroHeight and getMoveLen check for that.
     */
    private ViewStub mViewStub_chargeIntro;
    private View mViewStub_chargeIntro_view;
    private RelativeLayout mTitleRL;
    private ImageView mBackIV;
    private TextView mTitleTV;
    /**
     * Button that dials the typed number; its click is handled in onClick under rightNumIV.
     */
    private ImageView mRightNumIV;
    /**
     * Title-bar button that opens CallLogActivity.
     */
    private ImageView mAllContactRecordIV;

    /**
     * Registers mReceiver with the local broadcast manager for five actions. Only broadcasts sent
     * through LocalBroadcastManager reach it, as setMissCalllogToRead does. It must run after
     * mLocalBroadcastManager is assigned in onCreate.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new CallLogQueryFinshReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("QUERY_CONTACT_FINISH");
        intentFilter.addAction("QUERY_CALL_LOG_FINISH");
        intentFilter.addAction("USER_CLICK_APP_TAB");
        intentFilter.addAction("FIRST_CALL_FINISH");
		intentFilter.addAction("com.dorsarix.smartdail.virtualNumber.called");


        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

   /**
    * Counterpart of registerReceiver, called from onDestroy.
    */
   private void unregisterReceiver() {
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    private void closePopWindow(MyPopupWindow pw) {
        if (pw != null) {
            pw.dismiss();
        }
    }

    /**
     * Consumes the first-open flag. It returns true only on the first call after the flag is set
     * and clears the flag, so every later call, including in later launches, returns false.
     */
    private boolean isFirstStart() {
        boolean flag = false;
        if (PreferenceHelper.getFirstOpenDailActivityFlag()) {
            flag = true;
            PreferenceHelper.setFirstOpenDailActivityFlag(false);
        }
        return flag;
    }

    /**
     * Shows a "paste" popup near the add button when the number area is long-pressed. A popup
     * still showing is dismissed first, so repeated long presses do not stack windows. The view
     * and anchor go into the shared mShakeLayout and mHoleTitleRL fields, which initPupWindow also
     * writes.
     */
    private void initPastPupWindow() {
        if (mShakePastPW != null && mShakePastPW.isShowing()) {
            closePopWindow(mShakePastPW);
        }

        LayoutInflater layoutInflater = LayoutInflater
                .from(DailActivity.this);
        mShakeLayout = layoutInflater.inflate(R.layout.shake, null);
        mHoleTitleRL = findViewById(R.id.addBT);
        TextView tv = (TextView) mShakeLayout.findViewById(R.id.shakewordTV);
        tv.setText("粘贴");
        // Popup size is 104 × 44 dp, converted to pixels for this screen's density.
        mShakePastPW = new MyPopupWindow(mShakeLayout, DensityUtil.dip2px(
                mActivity, 104), DensityUtil.dip2px(mActivity, 44));
        mShakePastPW.setBackgroundDrawable(new BitmapDrawable());
        mShakePastPW.setOutsideTouchable(true);

        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    ClipboardManager mClipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // When the clipboard holds no text, getText() returns null, and the resulting
                    // exception falls into the catch below, which shows the same "no number"
                    // toast.
                    String str = mClipboard.getText().toString();
                    // Takes the first mobile or landline number out of the clipboard text; for
                    // example, "call 0755-87654321 please" yields "0755-87654321".
                    String phonestr = getPhoneNumFromStr(str);
                    if (!TextUtils.isEmpty(phonestr)) {
                        new MyToast(mActivity).showinfo("已复制号码到拨号栏");
                        mPhonenumET.setText(phonestr);
                        // Moves the cursor to the end so that later keypad input appends after the
                        // pasted number.
                        mPhonenumET.setSelection(mPhonenumET.length());
                    } else {
                        new MyToast(mActivity).showinfo("剪贴板中没有号码");
                    }

                } catch (Exception e) {
                    new MyToast(mActivity).showinfo("剪贴板中没有号码");
                    logger.error(e.toString());
                }
                // The popup closes after every tap, whether the paste succeeded or not.
                closePopWindow(mShakePastPW);
            }
        });
        // Offsets are 20 dp right and 75 dp up from the anchor's lower edge, which places the
        // popup above the add button.
        mShakePastPW
                .showAsDropDown(mHoleTitleRL, DensityUtil.dip2px(mActivity, 20),
                        DensityUtil.dip2px(mActivity, -75));
        mShakePastPW.update();
    }

    /**
     * Only on the very first open, shows a "long press to paste" hint anchored to the number field
     * and lets the handler close it two seconds later.
     */
    private void initPupWindow() {
        if (isFirstStart()) {
            LayoutInflater layoutInflater = LayoutInflater
                    .from(DailActivity.this);
            mShakeLayout = layoutInflater.inflate(R.layout.shake, null);
            mHoleTitleRL = findViewById(R.id.phonenumET);

            TextView tv = (TextView) mShakeLayout.findViewById(R.id.shakewordTV);
            tv.setText("长按可粘贴号码");
            mShakePW = new MyPopupWindow(mShakeLayout, DensityUtil.dip2px(
                    mActivity, 104), DensityUtil.dip2px(mActivity, 44));
            mShakePW.setOutsideTouchable(true);
            // Posted, and re-posted every 10 ms, until the decor view has a window token. Showing
            // a popup before the window is attached fails, so the hint waits until the activity
            // window exists.
            mHoleTitleRL.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.getWindow().getDecorView().getWindowToken() == null) {
                        mHoleTitleRL.postDelayed(this, 10);
                        return;
                    }
                    mShakePW.showAsDropDown(mHoleTitleRL, DensityUtil
                            .dip2px(mActivity, 40), DensityUtil.dip2px(
                            mActivity, -75));
                    mShakePW.update();

                    // The delayed MSG_CLOSE_POPWINDOWS dismisses the hint after 2000 ms; if the
                    // activity is destroyed first, onDestroy dismisses it instead.
                    Message msg = Message.obtain();
                    msg.what = MSG_CLOSE_POPWINDOWS;
                    mHandler.sendMessageDelayed(msg, 2000);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before initData, because initData may write a TEL extra
        // into mPhonenumET. The field's watcher then touches the lists, labels and adapters that
        // initView creates.
        super.onCreate(savedInstanceState);
        logger.info("DailFragment onCreateView!");

        setContentView(R.layout.layout_fragment_dail);
        mActivity = DailActivity.this;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        registerReceiver();

        mSlotDTO = DailApplication.slotInfoCacheMap
                .get(DailApplication.mCurrentSlotID);

        initView();
        initData();
        // The keypad adapter needs mKeyList, which initData has just filled.
        mKeyboardAdapter = new KeyboardAdapter(DailActivity.this, mKeyList);
        mkeyboardGV.setAdapter(mKeyboardAdapter);
        mCalllogLV.setOnScrollListener(new ListViewScrollListen());
        mContactLV.setOnScrollListener(new ListViewScrollListen());

        // A tap that CommonUtils.isFastDoubleClick(3000) reports as a repeat is dropped. A contact
        // row dials only when it has at least one stored phone number with text, and it always
        // uses the first one.
        mContactLV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (CommonUtils.isFastDoubleClick(3000)) {
                    return;
                }
                if (mContactAdapter == null
                        || mContactAdapter.getItem(position).getPhoneInfos() == null
                        || mContactAdapter.getItem(position).getPhoneInfos().size() <= 0
                        || TextUtils.isEmpty(((PhoneInfos) mContactAdapter.getItem(position)
                        .getPhoneInfos().get(0)).getPhoneNumber())) {
                    return;
                }
                if (CreateDialog.callAvilible(mActivity, true)) {
                    TBS.Page.ctrlClicked(CT.ListItem, "Dail");

                    // For saved contacts, the contact id rather than the number is added to the
                    // virtual group.
                    VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(mContactAdapter.getItem(position).getContactId()));
                    call(((PhoneInfos) mContactAdapter.getItem(position).getPhoneInfos()
                            .get(0)).getPhoneNumber());
                }
            }
        });
        // Call-log row tap. The number is looked up in the contact cache: a known contact goes
        // into the virtual group by id, an unknown number by the number itself. The group is
        // updated before the call-availability check, so it changes even when dialing is not
        // allowed.
        mCalllogLV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isFastDoubleClick(3000)) {
                    return;
                }
                if (mSecretRecordsListAdapter == null
                        || mSecretRecordsListAdapter.getItem(position).getNumber() == null) {
                    return;
                }

                String mNum = mSecretRecordsListAdapter.getItem(position).getNumber();
                ContactBean mContactBean = DailApplication.contactCacheMap.get(mNum);

                if (mContactBean == null) {
                    VirtualGroupUtils.addNumberToVirtualGroup(mNum);
                } else {
                    VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(mContactBean.getContactId()));
                }
                if (CreateDialog.callAvilible(mActivity, true)) {
                    TBS.Page.ctrlClicked(CT.ListItem, "Dail");
                    call(mNum);
                }
            }
        });

        // Only the bottom row, positions 9–11 ("*", "0", "#" as built in initData), is handled
        // here. The label of the tapped cell is inserted at the cursor.
        mkeyboardGV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                if (position == 9 || position == 10 || position == 11) {
                    TextView mNum = (TextView) view
                            .findViewById(R.id.keyboardItemNumTV);
                    input(mNum.getText().toString());
                }
            }
        });
        // Long press on "*" inserts the pause character "," and long press on "0" inserts "+".
        // Returning true consumes the press, so no tap input follows it.
        mkeyboardGV.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                if (position == 9) {
                    input(",");
                } else if (position == 10) {
                    input("+");
                }
                return true;
            }
        });

        // Starts a call-log query when the application has no cached list yet.
        if (DailApplication.callLogList == null) {
            QueryCallLogs.queryCallLog(DailApplication.mContext);
        }

        initPupWindow();
    }

    @Override
    public void onDestroy() {
        // Tear-down in the reverse order of setup. Both popups are dismissed so they do not
        // outlive the window. The filter timer is cancelled and pending filter messages are
        // dropped so the handler does not touch the list afterwards. Finally the receiver is
        // unregistered.
        closePopWindow(mShakePW);
        closePopWindow(mShakePastPW);
        clearTimer();
        mHandler.removeMessages(0);
        unregisterReceiver();
        super.onDestroy();
    }

    private void initView() {
        /****  首次资费提示   ****/
        if (!PreferenceHelper.getFirstReadCallIntro()) {
            // The stub is inflated only while the intro has not been read, so
            // mViewStub_chargeIntro_view stays null on later opens.
            mViewStub_chargeIntro = (ViewStub) findViewById(R.id.viewstub_init_error);
            if (mViewStub_chargeIntro_view == null) {
                mViewStub_chargeIntro_view = mViewStub_chargeIntro.inflate();
                mViewStub_chargeIntro_view.setVisibility(View.VISIBLE);
                getChargeIntroHeight();
                mViewStub_chargeIntro_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a network only a toast is shown and the banner stays, so the tap
                        // can be tried again.
                        if (PhoneInfoHelper.checkNetwork()) {
                            ParamsParcelable params = new ParamsParcelable();
                            params.setJsbridgeEnabled(true);
                            params.setNavBarEnabled(false);
                            params.setShowLoading(false);

                            Intent mIntent = new Intent(mActivity, WVActivity.class);
                            mIntent.putExtra("URL", CommonUtils.getXHZFUrl());
                            mIntent.putExtra("PARAMS", params);
                            mIntent.putExtra("H5_TITLE", "小号资费");
                            startActivity(mIntent);

                            // Marking the intro as read keeps the stub from being inflated the
                            // next time the screen opens.
                            PreferenceHelper.setFirstReadCallIntro(true);

                            // The banner is about to be removed, so the empty hint is pushed down
                            // by half the banner's height; for example, a 120 px banner adds 60 px
                            // to topMargin.
                            RelativeLayout.LayoutParams tmp = (RelativeLayout.LayoutParams) mEmptyDataLL.getLayoutParams();
                            tmp.topMargin += (mViewStub_chargeIntro_view.getHeight())/2;
                            mEmptyDataLL.setLayoutParams(tmp);

                            mViewStub_chargeIntro_view.setVisibility(View.GONE);
                        } else {
                            new MyToast(mActivity).showinfo(mActivity
                                    .getString(R.string.nonet_hint));
                        }


                    }
                });
            }

        }


        /**** titlebar视图初始化	  ****/

        mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
        getTitleHeight();
        mTitleRL.setBackgroundResource(CommonUtils.getBGColor());

        mBackIV = (ImageView) findViewById(R.id.back_iv);
        mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mBackIV.setImageResource(R.drawable.icon_back1_w);
        mBackIV.setOnClickListener(this);

        mTitleTV = (TextView) findViewById(R.id.title_tv);
        mTitleTV.setTextColor(getResources().getColor(R.color.white));

        // The alias list is read one step ahead of the current position, wrapping at 3: position 0
        // reads alias 1, position 1 reads alias 2, and position 2 reads alias 0. When that alias
        // is empty, a default label chosen by position is used instead.
        String title = DailApplication.alias
                .get((DailApplication.mCurrentPosition +1 ) % 3);

        if (TextUtils.isEmpty(title)) {
            switch (DailApplication.mCurrentPosition) {

                case 0 :
                    title = "+专属1";
                    break;
                case 1 :
                    title = "+专属2";
                    break;
                case 2 :
                    title = "+临时";
                    break;
                default:
                    break;
            }
        }

        mTitleTV.setText(title + "-电话");

        mAllContactRecordIV = (ImageView) findViewById(R.id.add_iv);
        mAllContactRecordIV.setVisibility(View.VISIBLE);
        mAllContactRecordIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mAllContactRecordIV.setImageResource(R.drawable.icon_all_record_white);
        mAllContactRecordIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CallLogActivity.class);
                startActivity(intent);
            }
        });

        /****  视图初始化到这里    ****/

        // 初始化联系人、通话记录等成员变量
        mContactLV = (ListView) findViewById(R.id.contactlv);
        mCalllogLV = (ListView) findViewById(R.id.calllog_lv);
        mCalllogLL = (LinearLayout) findViewById(R.id.calllog_ll);
        // 长按通话记录弹出删除、写短信等菜单
        mCalllogLV.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                CallLogBean cb = mSecretRecordsListAdapter.getItem(position);
                final String[] choices_stanger = {"删除","写短信","添加到通讯录"};
                final String[] choices_contact = {"删除","写短信"};
                if (cb != null && !cb.isStranger()) {
                }
                if (cb != null) {
                    // /弹出"发送短信"等菜单
                    ArrayList<String> mChoices = new ArrayList<String>();

                    if (cb.isStranger()) {
                        Collections.addAll(mChoices, choices_stanger);
                    } else {
                        Collections.addAll(mChoices, choices_contact);
                    }
                    MenuAdapter adapter_s = new MenuAdapter(mActivity,
                            mChoices);
                    // A new dialog is created for each long press. The field keeps only the latest
                    // one so the menu listener can dismiss it.
                    mMenuDialog = new MenuDialog(mActivity,
                            R.style.CustomDialog, adapter_s,
                            new MenuListViewClickListener(cb));
                    mMenuDialog.setCancelable(true);
                    mMenuDialog.setCanceledOnTouchOutside(true);
                    mMenuDialog.show();
                }

                return true;
            }
        });
        // 设置通话记录或联系人为空时提示
        mEmptyDataLL = (LinearLayout) findViewById(R.id.dailnodatatv);
        // The hint starts invisible and is then set as the call-log list's empty view, so the list
        // shows it whenever the adapter has no rows.
        mEmptyDataLL.setVisibility(View.INVISIBLE);
        getNodataViewHeight();
        mCalllogLV.setEmptyView(mEmptyDataLL);
        mEmptyStyle0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mEmptyStyle0.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Centers a block about 400 dp tall in the real screen height; for example, 1920 px at 3x
        // density gives (1920 − 1200)/2 = 360 px.
        mEmptyStyle0.topMargin = (DensityUtil
                .getRealHeightPixels(mActivity) - DensityUtil.dip2px(
                mActivity, 400)) / 2;

        mEmptyStyle1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mEmptyStyle1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        mEmptyStyle1.topMargin = (DensityUtil
                .getRealHeightPixels(mActivity) - DensityUtil.dip2px(
                mActivity, 400)) / 2;
        mEmptyDataLL.setLayoutParams(mEmptyStyle0);

        // 拨号键盘
        mkeyboardGV = (GridView) findViewById(R.id.keyboardGV);
        mKeyboardLL = (LinearLayout) findViewById(R.id.keyboardll);
        mKeyboardLL.setOnClickListener(this);
        // Starts the pre-draw listener that keeps keyboardWholeHeight current.
        getKeyboardWholeHeight();

        // 拨号输入框
        mPhonenumET = (DigitsEditText) findViewById(R.id.phonenumET);
        mPhonenumET.setTextColor(getResources().getColor(CommonUtils.getBGColor()));
        attributionTV = (TextView) findViewById(R.id.attributionTV);

        // 粘贴板
        findViewById(R.id.phonenumLL).setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                initPastPupWindow();
                return true;
            }
        });
        // Turning off focus, using TYPE_NULL input and hiding the soft keyboard explicitly keep
        // the system keyboard away. All input comes from the dial grid, paste, the clipboard
        // dialog or intents.
        mPhonenumET.setFocusable(false);
        mPhonenumET.addTextChangedListener(new PhoneNumberWatcher());
        mPhonenumET.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPhonenumET.getWindowToken(), 0);

        mEllipsisTV = (TextView) findViewById(R.id.ellipsisTV);
        mEllipsisTV.setTextColor(getResources().getColor(CommonUtils.getBGColor()));

        mAddBT = (ImageView) findViewById(R.id.addBT);
        mAddBT.setOnClickListener(this);
        mDeleteBT = (ImageView) findViewById(R.id.deleteBT);
        mDeleteBT.setOnClickListener(this);

        // Long press clears the field. Returning false leaves the press unconsumed, so the normal
        // click may still follow, and delete() on an empty field removes nothing.
        mDeleteBT.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mPhonenumET.setText("");
                return false;
            }
        });
        mRightNumIV = (ImageView) findViewById(R.id.rightNumIV);
        mRightNumIV.setOnClickListener(this);

        // 设置通话记录和联系人
        setCallLogAdapter(true);

        // 检测通话权限
        SecurityPermissionUtils.checkCallPermission(mActivity);

        // 收起或打开键盘安钮
        mHideKeyBoardBT = (ImageView) findViewById(R.id.hideKeyBoardBT);
        mHideKeyBoardBT.setOnClickListener(this);
        mShowKeyBoardBT = (ImageView) findViewById(R.id.showKeyBoardBT);
        mShowKeyBoardBT.setOnClickListener(this);
        mShowKeyBoradLL = (LinearLayout) findViewById(R.id.showKeyBoradLL);
        // Registers the one-shot listener that records the collapsed bar's height.
        getKeyboardHeight();
    }

    /**
     * 当通话记录和联系人为空时，控制拨号键盘上方提示内容的显示位置
     * */
    private void showEmptyView() {
        // When isSKeyBoradShow is false, the standard centered style is restored. Otherwise the
        // margin is (screen height − 300dp)/2 plus the size of moveLen, because both branches add
        // |moveLen|. For example, a 1920 px screen at 3x with moveLen −212 gives (1920 − 900)/2 +
        // 212 = 722 px.
        if (!isSKeyBoradShow) {
            mEmptyDataLL.setLayoutParams(mEmptyStyle0);
        } else {
            RelativeLayout.LayoutParams tmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            if (moveLen > 0) {
                tmp.topMargin = (DensityUtil.getRealHeightPixels(mActivity) - DensityUtil.dip2px(mActivity, 300)) / 2
                        + moveLen;
            } else {
                tmp.topMargin = (DensityUtil.getRealHeightPixels(mActivity) - DensityUtil.dip2px(mActivity, 300)) / 2
                        - moveLen;
            }
            mEmptyDataLL.setLayoutParams(tmp);
        }
    }

    /**
     * 删除计时器
     */
    private void clearTimer() {
        // Cancels the pending filter task and its timer thread. A cancelled Timer cannot be
        // scheduled again, which is why startTimer always builds a new one.
        if (mDailTask != null) {
            mDailTask.cancel();
        }
        if (mDailTimer != null) {
            mDailTimer.cancel();
        }
    }

    /**
     * 开始计时器，延时过滤联系人
     *
     * @param mNumtemp
     */
    private void startTimer(final String mNumtemp) {
        // Debounce for the contact filter. PhoneNumberWatcher cancels the previous timer on every
        // change and schedules a new one 500 ms out, so filtering runs only when typing pauses;
        // typing "138" quickly filters once with "138". The task runs on the timer thread, so it
        // only sends a message and leaves the adapter to mHandler.
        mDailTimer = new Timer();
        mDailTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = mNumtemp;
                mHandler.sendMessage(msg);
            }
        };
        mDailTimer.schedule(mDailTask, 500);
    }

    private void queryNumberLocation(final String number) {
        // Shows the location found for a number prefix. The label is hidden only when both the
        // lookup and the current label are empty; otherwise it is shown with the lookup result,
        // which replaces any earlier text. A lookup error is logged and leaves the label
        // unchanged.
        try {
            String loc = LocationDBUtils.getInstance().queryNumberLocation(
                    number);
            if (TextUtils.isEmpty(loc)
                    && TextUtils.isEmpty(attributionTV.getText().toString())) {
                attributionTV.setVisibility(View.INVISIBLE);
                attributionTV.setText("");

            } else {
                attributionTV.setVisibility(View.VISIBLE);
                attributionTV.setText(loc);
            }
        } catch (Exception e) {
            logger.error("queryNumberLocation error = " + e.toString());
        }
    }

    /**
     * 将未读的未接通话记录置为已读
     */

    private void setMissCalllogToRead() {
        // Runs on the shared executor. Every cached call-log entry of the current slot that is
        // still flagged new is marked read in storage and in memory, and counted. Only when at
        // least one entry changed is QUERY_CALL_LOG_FINISH broadcast, which makes this activity's
        // receiver rebuild the call-log adapter.
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                int missCallReadCount = 0;
                if (DailApplication.callLogList != null
                        && DailApplication.callLogList.size() > 0) {
                    for (int i = 0; i < DailApplication.callLogList.size(); i++) {
                        if (DailApplication.callLogList.get(i).getXhCallLogSlotIndex() == DailApplication.mCurrentSlotID
                                && DailApplication.callLogList.get(i).isNew()) {
                            CommunicationUtils.updateMissCallLogToRead(""
                                    + DailApplication.callLogList.get(i).getId());
                            DailApplication.callLogList.get(i).setNew(false);
                            missCallReadCount++;
                        }
                    }
                }

                if (missCallReadCount > 0) {
                    Intent it = new Intent();
                    it.setAction("QUERY_CALL_LOG_FINISH");

                    LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(it);
                }
            }
        });
    }

    private void showTipForClipBoradNumber() {
        final String str = AppUtils.getClipDataForCall();
        // Does nothing when no clipboard text for calling is found or when
        // CommonUtils.hasAvaibleXH() is false.
        if (TextUtils.isEmpty(str) || !CommonUtils.hasAvaibleXH()) {
            return;
        }
        // The message wraps the clipboard text between two string resources. Confirm inserts the
        // text at the cursor, but only if calling is allowed; cancel just dismisses.
        mAlertDialog = CreateDialog.alertDialog(mActivity, "",
                mActivity.getString(R.string.all_by_clipborad) + str
                        + mActivity.getString(R.string.all_by_clipborad_end),
                mActivity.getString(R.string.confirm),
                mActivity.getString(R.string.cancel), new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mAlertDialog.dismiss();
                        if (CreateDialog.callAvilible(mActivity, true)) {
                            Editable eb = mPhonenumET.getEditableText();
                            eb.insert(mPhonenumET.getSelectionStart(), str);
                        }
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mAlertDialog.dismiss();
                    }
                });
    }

    /**
     * Signed pixel offset for the empty hint. It is positive after moveTextView(true) and negative
     * after moveTextView(false). A value of 0 means it has not been computed yet, and moveTextView
     * computes it then.
     */
    private int moveLen = 0;

    @Override
    public void onResume() {
        super.onResume();

        // A tel: URI in the launching intent fills the field with the number without parentheses,
        // so "(010)12345678" becomes "01012345678". The intent is then replaced with an empty one
        // so that later resumes do not fill the field again.
        Uri u = mActivity.getIntent().getData();
        if (u != null && "tel".equals(u.getScheme())) {
            String tel = PhoneNumberUtils.getNumberFromIntent(
                    mActivity.getIntent(), mActivity);
            if (!TextUtils.isEmpty(tel)) {
                tel = tel.replaceAll("\\(", "").replaceAll("\\)", "");
                mPhonenumET.setText(tel);
            }
            mActivity.setIntent(new Intent());
        }
        // 将数据库中未读的未接通话置为已读
        setMissCalllogToRead();
        //检测是否需要重新获取权限


        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks the call-log permission off the UI thread. A result of 0 records the
                // permission as granted; any other result leaves the stored value unchanged.
                int ret = SecurityPermissionUtils.isReadCallLogOpAllowed(DailApplication.mContext);
                if (ret == 0) {
                    PreferenceHelper.setCallLogPermissionRet(true);
                }
            }
        }).start();

        // moveLen is computed once per activity instance. The posted task sleeps in 10 ms steps
        // until the decor view has a window token and then takes its measurement.
        if (!mIsFirstInitMoveLen) {
            mIsFirstInitMoveLen = true;
            new View(mActivity).post(new Runnable() {
                @Override
                public void run() {
                    while (mActivity.getWindow().getDecorView().getWindowToken() == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    moveLen = getMoveLen();
                }
            });
        }

    }

    /**
     * Builds the keypad model and may fill the number field from the TEL extra. It must run after
     * initView, because setting the text fires PhoneNumberWatcher.
     */
    private void initData() {

        mKeyList = new ArrayList<HashMap<String, String>>();

        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("1", "");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("2", "ABC");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("3", "DEF");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("4", "GHI");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("5", "JKL");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("6", "MNO");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("7", "PQRS");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("8", "TUV");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("9", "WXYZ");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("*", "");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        // The "0" key shows "  +" as its sub-label, which matches the long press on position 10
        // that inserts "+".
        mTempHashMap.put("0", "  +");
        mKeyList.add(mTempHashMap);
        mTempHashMap = new HashMap<String, String>();
        mTempHashMap.put("#", "");
        mKeyList.add(mTempHashMap);

        // The permission check is submitted to the executor, so initData returns before the check
        // finishes.
        checkCallLogPermission();

        Intent mIntent = getIntent();
        if (mIntent != null){
            String num = mIntent.getStringExtra("TEL");
            if (!TextUtils.isEmpty(num)) {
                mPhonenumET.setText(num);
            }
        }

    }

    /**
     * Queries only when no grant has been stored yet. Once a check returns 0 the flag is saved,
     * and later calls skip the query.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void checkCallLogPermission(){

        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceHelper.getCallLogPermissionRet()) {
                    int ret = SecurityPermissionUtils.isReadCallLogOpAllowed(mActivity);
                    if (ret == 0) {
                        PreferenceHelper.setCallLogPermissionRet(true);
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Removes the dashes added by the watcher's 3-4-4 formatting before the number is used;
        // "138-1234-5678" becomes "13812345678".
        String mNumtemp = mPhonenumET.getText().toString().replace("-", "");
        switch (v.getId()) {

            case R.id.addBT:

                // Adding a contact with an empty field only shows a hint toast.
                if (TextUtils.isEmpty(mNumtemp)) {
                    new MyToast(this).showinfo(
                            mActivity.getString(R.string.add_contact_phonenum_null_hint));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "AddContacts");
                CommunicationUtils.addContact(mActivity, mNumtemp);
                break;
            case R.id.hideKeyBoardBT:
                keyboardShowClick(false);
                break;
            case R.id.rightNumIV:

                // Uses the same 3000 ms repeat guard and virtual-group rule as the list taps: a
                // number found in the contact cache is added by contact id, any other number by
                // the raw digits.
                if (!CommonUtils.isFastDoubleClick(3000)) {
                    if (CreateDialog.callAvilible(mActivity, true)) {
                        TBS.Page.ctrlClicked(CT.Button, "Dail");
                        ContactBean cb = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(mNumtemp));
                        if (cb != null){
                            VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(cb.getContactId()));
                        } else {
                            VirtualGroupUtils.addNumberToVirtualGroup(mNumtemp);
                        }
                        call(mNumtemp);
                    }
                }
                break;
            case R.id.deleteBT:

                delete();
                break;
            case R.id.showKeyBoardBT:
                keyboardShowClick(true);
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 拨号事件
     * @param phoneNum
     */
    @SuppressWarnings({"static-access"})
    private void call(String phoneNum) {
        // The dial string is the stored secret number, a comma, then the target; for example, "S"
        // and "13812345678" give "S,13812345678". A comma is the pause character in dial strings,
        // so the target follows after a pause. An empty target only shows a toast.
        String mUserSecretNum = PreferenceHelper.getUserSecretPhoneNum();
        if (!TextUtils.isEmpty(phoneNum)) {
            CommunicationUtils.call(mActivity, mUserSecretNum + ","
                    + phoneNum);

        } else {
            new MyToast(DailActivity.this).showinfo(mActivity
                    .getString(R.string.phonenum_null_info));
        }
    }

    /**
     * 动画
     *
     * @param fromx
     * @param tox
     * @param fromy
     * @param toy
     * @return
     */
    TranslateAnimation createAnimation(float fromx, float tox, float fromy,
                                       float toy) {
        // All four values are fractions of the view's own size, so 1f is one full height. animShow
        // slides from 1 to 0 (up into place) and animHide slides from 0 to 1 (down out of sight).
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, fromx,
                TranslateAnimation.RELATIVE_TO_SELF, tox,
                TranslateAnimation.RELATIVE_TO_SELF, fromy,
                TranslateAnimation.RELATIVE_TO_SELF, toy);

        mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        return mTranslateAnimation;
    }

    /**
     * 拨号键盘点击事件
     * @param str
     */
    public void input(String str) {
        // Inserts at the cursor instead of appending. The clipboard dialog uses the same
        // insert-at-cursor approach, and the watcher reacts to each insert.
        Editable eb = mPhonenumET.getEditableText();
        eb.insert(mPhonenumET.getSelectionStart(), str);
    }

    /**
     * 拨号键盘删除事件
     */
    private void delete() {
        // Moves the cursor to the end first, so the key always removes the last character ("138"
        // becomes "13"). On an empty field the start is 0 and nothing is deleted.
        mPhonenumET.setSelection(mPhonenumET.length());
        if (mPhonenumET.getSelectionStart() > 0) {
            Editable eb = mPhonenumET.getEditableText();
            eb.delete(mPhonenumET.getSelectionStart() - 1,
                    mPhonenumET.getSelectionStart());
        }
    }

    /**
     * 填充联系人
     * @param needUpdate
     */
    private void setContactAdapter(boolean needUpdate) {
        // Rebuilds the adapter from the application's contact list when an update is asked for,
        // when none exists, or while the field is empty; a null or empty list becomes an empty
        // adapter. The adapter is attached only when the field has text, because only then is the
        // contact list shown. Otherwise the existing adapter is just reattached.
        if (needUpdate || mContactAdapter == null || mPhonenumET == null
                || TextUtils.isEmpty(mPhonenumET.getText().toString())) {
            List<ContactBean> ContactList = DailApplication.getContactBeanList();
            if (ContactList == null || ContactList.size() == 0) {
                ContactList = new ArrayList<ContactBean>();
            }

            mContactAdapter = new DailyContactsListAdapter(mActivity,
                    ContactList, true, false);
            mContactAdapter.assignment(ContactList);
            if (mPhonenumET != null && !TextUtils.isEmpty(mPhonenumET.getText().toString())) {
                mContactLV.setAdapter(mContactAdapter);
                mContactLV.setTextFilterEnabled(true);
            }
        } else {
            if (mPhonenumET != null && !TextUtils.isEmpty(mPhonenumET.getText().toString()))
            {
                mContactLV.setAdapter(mContactAdapter);
            }
        }
    }

    /**
     * 填充本地通话记录
     * @param needUpdate
     */
    private void setCallLogAdapter(boolean needUpdate) {
        // Reuses the adapter when no update is asked for and the field is empty. Otherwise it
        // keeps only the application's call-log entries whose slot index equals the current slot
        // id and wraps them in a new adapter. In both cases the adapter is attached only while the
        // field is empty, which is when the call log is visible.
        if (!needUpdate && mSecretRecordsListAdapter != null
                && mPhonenumET != null
                && TextUtils.isEmpty(mPhonenumET.getText().toString())) {
            mCalllogLV.setAdapter(mSecretRecordsListAdapter);
        } else {
            mCallLogList = DailApplication.getCallLogList();
            mSecretCallLogList = new ArrayList<CallLogBean>();
            if (mCallLogList != null) {
                for (int i = 0; i < mCallLogList.size(); i++) {
                    if (mCallLogList.get(i).getXhCallLogSlotIndex() == DailApplication.mCurrentSlotID) {
                        mSecretCallLogList.add(mCallLogList.get(i));
                    }
                }
            }
            mSecretRecordsListAdapter = new RecordsListAdapter(mActivity,
                    mSecretCallLogList);
            if (mPhonenumET != null
                    && TextUtils.isEmpty(mPhonenumET.getText().toString())) {
                mCalllogLV.setAdapter(mSecretRecordsListAdapter);
            }
        }
    }

    /**
     * 监听输入号码
     */
    private class PhoneNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Font size steps down by length: 16 when empty, 34 up to 11 characters, 32 for 12–14, 30
         * for 15 and 28 for 16. Past 16 the size stays as it is and the ellipsis label appears.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // 根据号码长度调整字体大小
            if (s.length() == 0) {
                mPhonenumET.setTextSize(16);
                mEllipsisTV.setVisibility(View.GONE);
                attributionTV.setVisibility(View.INVISIBLE);
                attributionTV.setText("");
            } else if (s.length() <= 11) {
                mPhonenumET.setTextSize(34);
                mEllipsisTV.setVisibility(View.GONE);

                // An 11-character value that starts with 1 and has no dashes is rewritten as
                // 3-4-4, so "13812345678" becomes "138-1234-5678". setText runs this method again
                // with 13 characters, which matches neither formatting branch, so the repeat stops
                // there.
                if (s.toString().startsWith("1") && s.length() == 11
                        && !s.toString().contains("-")) {
                    String mNumtemp = s.subSequence(0, 3) + "-"
                            + s.subSequence(3, 7) + "-" + s.subSequence(7, 11);
                    mPhonenumET.setText(mNumtemp);
                    mPhonenumET.setSelection(mNumtemp.length());
                }
            } else if (s.length() > 11 && s.length() <= 14) {
                mPhonenumET.setTextSize(32);
                mEllipsisTV.setVisibility(View.GONE);

                // A dashed value of 12 or 14 characters means a digit was removed from or added to
                // the formatted form, so the dashes are stripped. Deleting from "138-1234-5678"
                // gives "138-1234-567", which becomes "1381234567"; adding 9 gives 14 characters,
                // which become "138123456789".
                if (s.toString().startsWith("1")
                        && (s.length() == 12 || s.length() == 14)
                        && s.toString().contains("-")) {
                    String mNumtemp = s.toString().replace("-", "");
                    mPhonenumET.setText(mNumtemp);
                    mPhonenumET.setSelection(mNumtemp.length());
                }
            } else if (s.length() > 14 && s.length() < 16) {
                mPhonenumET.setTextSize(30);
                mEllipsisTV.setVisibility(View.GONE);
            } else if (s.length() == 16) {
                mPhonenumET.setTextSize(28);
                mEllipsisTV.setVisibility(View.GONE);
            } else if (s.length() > 16) {
                mEllipsisTV.setVisibility(View.VISIBLE);
            }
            // Contacts are shown only when the application has some and the field holds digits.
            // Otherwise the call log and the empty hint come back.
            String mNumtemp = s.toString().replace("-", "");
            // 获取联系人数据
            if (DailApplication.getContactBeanList() == null
                    || DailApplication.getContactBeanList().size() < 1
                    || "".equals(mNumtemp)) {
                mContactLV.setVisibility(View.GONE);
                mCalllogLL.setVisibility(View.VISIBLE);
                mCalllogLV.setVisibility(View.VISIBLE);
                mEmptyDataLL.setVisibility(View.VISIBLE);
                setCallLogAdapter(false);
            } else {
                mCalllogLL.setVisibility(View.GONE);
                mCalllogLV.setVisibility(View.GONE);
                mEmptyDataLL.setVisibility(View.INVISIBLE);
                mContactLV.setVisibility(View.VISIBLE);
                // Cancels the previous timer before starting a new one, so only the last change
                // within 500 ms triggers filtering.
                clearTimer();
                startTimer(mNumtemp);
            }

            // Location rules on the filtered number. A prefix starting with 0 is looked up at 3 or
            // 4 characters, and shortening it to 2 or fewer clears the label. A prefix starting
            // with 1 is looked up at exactly 7 characters when the label is empty, and at 6 or
            // fewer a shown label is cleared. Longer input with an empty label, such as a pasted
            // 11-digit number, is looked up by its first 7 characters.
            String filterStr = PhoneNumberSPUtil.filterNumber(mNumtemp);
            if (filterStr.startsWith("0")
                    && (filterStr.length() == 3 || filterStr.length() == 4)) {
                queryNumberLocation(filterStr);

                // 输入少了几个字符以后再把归属地隐藏
            } else if (filterStr.startsWith("0") && filterStr.length() <= 2
                    && !TextUtils.isEmpty(attributionTV.getText().toString())) {
                attributionTV.setVisibility(View.INVISIBLE);
                attributionTV.setText("");
            }

            if (filterStr.startsWith("1") && filterStr.length() == 7 && TextUtils.isEmpty(attributionTV.getText().toString())) {
                queryNumberLocation(filterStr);
            }  else if (filterStr.startsWith("1") && filterStr.length() <= 6 && !TextUtils.isEmpty(attributionTV.getText().toString())) {
                attributionTV.setVisibility(View.INVISIBLE);
                attributionTV.setText("");
            } else if (attributionTV.getText().toString().length() == 0
                    && filterStr.startsWith("1") && filterStr.length() > 7){
                queryNumberLocation(filterStr.substring(0, 7));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 接收本地通讯录（联系人）和通话记录数据更新完成通知
     */
    public class CallLogQueryFinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When contacts or the call log finish loading, that adapter is rebuilt and the hint
            // is placed again. FIRST_CALL_FINISH opens a two-button dialog: the first button shows
            // a toast and the second opens SuggestActivity. The virtual-number broadcast clears
            // the field, and through the watcher that brings back the call log. USER_CLICK_APP_TAB
            // is accepted but has no effect.
            if (intent.getAction().equals(
                    "QUERY_CONTACT_FINISH")) {
                setContactAdapter(true);
                showEmptyView();
            } else if (intent.getAction().equals(
                    "QUERY_CALL_LOG_FINISH")) {
                setCallLogAdapter(true);
                showEmptyView();
            } else if (intent.getAction().equals(
                    "USER_CLICK_APP_TAB")) {
            } else if (intent.getAction().equals(
                    "FIRST_CALL_FINISH")) {
                mAlertDialog = CreateDialog.alertDialog(mActivity, "",
                        mActivity.getString(R.string.call_first),
                        mActivity.getString(R.string.call_first_well),
                        mActivity.getString(R.string.call_first_bad),
                        new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                                new MyToast(mActivity)
                                        .showinfo(getString(R.string.call_first_well_info));
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                                Intent mIntent = new Intent(mActivity,
                                        SuggestActivity.class);
                                mActivity.startActivity(mIntent);
                            }
                        });
            } else if (intent.getAction().equals(
                    "com.dorsarix.smartdail.virtualNumber.called")){
                if (mPhonenumET != null){
                    mPhonenumET.setText("");
                }
            }
        }
    }

    /**
     * 监听列表滑动
     */
    private class ListViewScrollListen implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView paramAbsListView,
                                         int paramInt) {
            // Any scroll state change, including the start of a drag, collapses the full keypad
            // while it is visible.
            if (mKeyboardLL.getVisibility() == View.VISIBLE) {
                keyboardShowClick(false);

            }
        }

        @Override
        public void onScroll(AbsListView paramAbsListView, int paramInt1,
                             int paramInt2, int paramInt3) {
        }
    }

    /**
     * Intent改变后刷新Intent数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that onResume reads its tel: data instead of the launching
        // intent's.
        setIntent(intent);
    }

    /**
     * Measured height of the full keypad, refreshed by a pre-draw listener.
     */
    int keyboardWholeHeight = 0;

    /** 获取拨号键盘的高度 */
    private void getKeyboardWholeHeight() {
        // This listener stays registered and updates the field before every draw. Returning true
        // lets each draw go ahead.
        ViewTreeObserver vto = mKeyboardLL.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                keyboardWholeHeight = mKeyboardLL.getMeasuredHeight();
                return true;
            }
        });
    }

    private void getTitleHeight() {
        // One-shot listener: it removes itself on the first layout and stores the title height
        // that getMoveLen subtracts.
        ViewTreeObserver vto = mTitleRL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTitleRL.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                titleHeight = mTitleRL.getMeasuredHeight();
            }
        });

    }

    /**
     * Pixel heights captured by layout listeners. Each stays 0 until its view has been laid out,
     * and getMoveLen reads them.
     */
    int titleHeight = 0;
    int keyboardHeight = 0;
    int chargeIntroHeight = 0;
    int noDataViewHeight = 0;

    /**
     * Set to true by keyboardShowClick(false) and to false by keyboardShowClick(true).
     * showEmptyView reads it to choose the hint's margin.
     */
    private boolean isSKeyBoradShow = false;

    /**
     * Keeps onResume from scheduling the moveLen measurement more than once.
     */
    private boolean mIsFirstInitMoveLen = false;

    private void getKeyboardHeight() {
        // One-shot listener for the collapsed bar's height, which getMoveLen subtracts as
        // keyboardHeight.
        ViewTreeObserver vto = mShowKeyBoradLL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mShowKeyBoradLL.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                keyboardHeight = mShowKeyBoradLL.getHeight();
            }
        });
    }


    /**
     * 获取首次提示的内容的高度
     */

    private void getChargeIntroHeight() {
        // Registers only when the banner was inflated and is visible. getMoveLen sets
        // chargeIntroHeight back to 0 once the banner is gone.
        if (mViewStub_chargeIntro_view != null && mViewStub_chargeIntro_view.getVisibility() == View.VISIBLE) {
            ViewTreeObserver vto = mViewStub_chargeIntro_view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mViewStub_chargeIntro_view.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    chargeIntroHeight = mViewStub_chargeIntro_view.getHeight();
                }
            });
        }
    }

    /**
     * 获取为空布局的高度
     */
    private void getNodataViewHeight() {
        // One-shot listener for the empty hint's height after its first layout.
        ViewTreeObserver vto = mEmptyDataLL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mEmptyDataLL.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                noDataViewHeight = mEmptyDataLL.getHeight();
            }
        });
    }

    /**
     * 显示隐藏键盘
     * @param non_show
     */
    private void keyboardShowClick(boolean non_show) {
        // Ignored while isAnim is set. With true, the collapsed bar slides down (animHide status
        // 1), and its end handler slides the full keypad up and moves the hint back. With false,
        // the full keypad slides down (status 2), its end handler slides the bar up, and the hint
        // moves right away. The flag written here is the opposite of the argument.
        if (!isAnim) {
            if (non_show) {
                isSKeyBoradShow = false;
                mShowKeyBoradLL.startAnimation(animHide(250, 1));
                mShowKeyBoradLL.setVisibility(View.GONE);

            } else {
                isSKeyBoradShow = true;
                mShowKeyBoradLL.setVisibility(View.INVISIBLE);
                mKeyboardLL.startAnimation(animHide(250, 2));

                moveTextView(true);

            }
        }

    }

    @SuppressLint("NewApi")
    private int getMoveLen() {

        // Offset that centers the hint in the space left by the title, banner and collapsed bar.
        // For example, screen 1920, title 144, banner 0 and bar 600 give (1920 − 144 − 0 − 600)/2
        // = 588. With a hint 200 tall at Y 700, the result is 588 − 100 − 700 = −212.
        int screenHeight = DensityUtil
                .getRealHeightPixels(mActivity);


        //判断有无首次拨号窗口
        if (mViewStub_chargeIntro_view == null || mViewStub_chargeIntro_view.getVisibility() != View.VISIBLE) {
            // A banner that is hidden or was never inflated adds no height.
            chargeIntroHeight = 0;
        }

        int emptyMoveHeight = screenHeight - titleHeight - chargeIntroHeight - keyboardHeight;
        emptyMoveHeight /= 2;

        int animLen = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            // getY() exists from API 11 on. Older versions subtract a third of the half-height
            // instead; with the numbers above that gives 588 − 100 − 196 = 292.
            animLen = (int) (emptyMoveHeight - mEmptyDataLL.getHeight()/2 - mEmptyDataLL.getY());
        } else {
            animLen = emptyMoveHeight - mEmptyDataLL.getHeight()/2 - emptyMoveHeight/3;

        }
        return animLen;

    }

    /**
     * 移动的视图
     *
     * @param isHide
     */

    private void moveTextView(boolean isHide) {

        // Skipped while the hint is not visible, for example while contacts are listed.
        if (mEmptyDataLL.getVisibility() != View.VISIBLE) {
            return;
        }

        // Computes the offset lazily if onResume's measurement has not filled it yet.
        if (moveLen == 0) {
            moveLen = getMoveLen();
        }
        // Only the sign changes between directions: true forces it positive and false forces it
        // negative, so each call undoes the previous shift.
        if (isHide) {
            if (moveLen < 0) {
                moveLen = -moveLen;
            }
        } else {
            if (moveLen > 0) {
                moveLen = -moveLen;
            }
        }
        // The margin jumps by moveLen at once, and the animation starts at −moveLen and runs to 0,
        // so the hint seems to glide from its old place to the new one in 250 ms. For example,
        // moveLen 212 raises topMargin by 212 and the view slides down 212 px.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -moveLen, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation paramAnimation) {
                isAnimationFinish = false;
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                mEmptyDataLL.setVisibility(View.VISIBLE);
                isAnimationFinish = true;
                mEmptyDataLL.clearAnimation();
            }
        });
        // The hint is set invisible here; the end handler makes it visible again and clears its
        // animation.
        mEmptyDataLL.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams tmp = (RelativeLayout.LayoutParams) mEmptyDataLL.getLayoutParams();
        tmp.topMargin += moveLen;
        mEmptyDataLL.setLayoutParams(tmp);

        mEmptyDataLL.startAnimation(animation);
    }

    /**
     * Slides the view up from one height below into place over DURATION ms. At the end, status 1
     * makes the collapsed bar visible and any other status makes the full keypad visible. isAnim
     * stays true while it runs.
     */
    private TranslateAnimation animShow(int DURATION, final int status) {
        TranslateAnimation mTranslateAnimation = createAnimation(0, 0, 1f, 0);
        mTranslateAnimation.setDuration(DURATION);
        mTranslateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnim = false;
                if (status == 1) {
                    mShowKeyBoradLL.setVisibility(View.VISIBLE);
                } else {
                    mKeyboardLL.setVisibility(View.VISIBLE);
                }
            }
        });
        return mTranslateAnimation;
    }

    /**
     * Slides the view down by its own height, and its end handler starts the next step. Status 1
     * hides the bar, shows the keypad and moves the hint back through moveTextView(false); status
     * 2 hides the keypad and shows the bar. isAnim is cleared before the chained animation sets it
     * again.
     */
    private TranslateAnimation animHide(int DURATION, final int status) {
        TranslateAnimation mTranslateAnimation = createAnimation(0, 0, 0, 1f);
        mTranslateAnimation.setDuration(DURATION);
        mTranslateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnim = false;
                if (status == 1) {
                    mShowKeyBoradLL.setVisibility(View.GONE);
                    mKeyboardLL.startAnimation(animShow(250, 2));
                    moveTextView(false);
                } else if (status == 2) {
                    mKeyboardLL.setVisibility(View.GONE);
                    mShowKeyBoradLL.startAnimation(animShow(250, 1));
                }
            }
        });
        return mTranslateAnimation;
    }

    /**
     * 删除通话记录dialog
     */
    private class SingleDelClickListen implements OnClickListener {

        /**
         * Row id and number captured when the menu opens, so the delete applies to the row that
         * was long-pressed.
         */
        private long callLogID;
        private String callLogNumber;

        public SingleDelClickListen(long id, String number) {
            callLogID = id;
            callLogNumber = number;
        }

        /**
         * Deletes the single call-log row by its id, then queries the call log again for that
         * number.
         */
        @Override
        public void onClick(View v) {
            TBS.Page.ctrlClicked(CT.Button, "DelSingleRecrod");
            AliDialog.dismiss(mActivity, mAlertDialog);
            CommunicationUtils.delCallLog("" + callLogID);
            // 将删除后的结果重新存入到数据库中
            QueryCallLogs.queryCallLogByNumber(mActivity,
                    callLogNumber);
        }
    }

    /**
     * 删除通话记录dialog
     */
    private class AllDelClickListen implements OnClickListener {

        private String callLogNumber;

        public AllDelClickListen(String number) {
            callLogNumber = number;
        }

        /**
         * Deletes every call-log row for the number, then queries the call log again for that
         * number.
         */
        @Override
        public void onClick(View v) {
            TBS.Page.ctrlClicked(CT.Button, "DelAllRecrod");
            AliDialog.dismiss(mActivity, mAlertDialog);
            CommunicationUtils.delAllCallLogByNumber(callLogNumber);
            QueryCallLogs.queryCallLogByNumber(
                    mActivity, callLogNumber);
        }
    }

    /**
     * Handles the row menu built in initView: position 0 deletes, 1 sends an SMS and 2 adds a
     * contact, which only the stranger menu offers.
     */
    private class MenuListViewClickListener implements AdapterView.OnItemClickListener {
        private CallLogBean cb;

        public MenuListViewClickListener(CallLogBean cb) {
            this.cb = cb;
        }

        @Override
        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
            switch (paramInt) {
                case 0:
                    // Strangers get only a delete-all confirmation. Saved contacts choose between
                    // deleting this entry and deleting every entry for the number.
                    if (cb.isStranger()) {
                        mAlertDialog = CreateDialog.alertDialog(mActivity,"", mActivity.getString(R.string.records_del_strange_all),null,mActivity
                                .getString(R.string.confirm),null,new AllDelClickListen(
                                cb.getNumber()));
                    }else{
                    mAlertDialog = CreateDialog.alertDialog(mActivity, "",
                            mActivity.getString(R.string.records_del_hint),
                            mActivity.getString(R.string.records_del_single),
                            mActivity.getString(R.string.records_del_all),
                            new SingleDelClickListen(cb.getId(),
                                    cb.getNumber()),
                            new AllDelClickListen(cb.getNumber()));}
                    break;
                case 1:
                    // SMS is allowed only when CreateDialog.callAvilible(…, false) agrees. The
                    // contact's display name is passed when the number is in the contact cache,
                    // and null otherwise.
                    if (CreateDialog.callAvilible(mActivity, false)) {
                        ContactBean contactBean = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(cb.getNumber()));
                        if (contactBean != null){
                            CommunicationUtils.sendSMS(mActivity, cb.getNumber(), contactBean.getDisplayName());
                        }else{
                            CommunicationUtils.sendSMS(mActivity, cb.getNumber(), null);
                        }}
                    break;
                case 2:
                    CommunicationUtils.addContact(mActivity, cb.getNumber());
                    break;
            }
            // The menu closes after every choice, including the ones that open a further dialog.
            if (mMenuDialog != null) {
                mMenuDialog.dismiss();
            }
        }
    }

    /**
     * 将字符串中的电话号码提取出来
     * @param str
     * @return
     */
    private String getPhoneNumFromStr(String str) {
        // Returns the first match, trying the mobile pattern over the whole string before the
        // landline pattern. The result is empty when the input is empty or neither pattern
        // matches.
        String mPhoneNum = "";

        if(TextUtils.isEmpty(str)){
            return "";
        }
        // Mobile: a 1, one character from the class, then nine digits, 11 in total. Landline: a 0,
        // two or three digits, optional dashes, then seven or eight digits, for example
        // "0755-87654321".
        Pattern mMobilePhone = Pattern.compile("1{1}[3,5,6,7,8]{1}[0-9]{9}");
        Pattern mLandline = Pattern.compile("[0]{1}[0-9]{2,3}-*[0-9]{7,8}");

        Matcher mMobilePhoneMatcher = mMobilePhone.matcher(str);
        if (mMobilePhoneMatcher.find()) {
            mPhoneNum = mMobilePhoneMatcher.group();

        } else {
            mMobilePhoneMatcher = mLandline.matcher(str);
            if (mMobilePhoneMatcher.find()) {
                mPhoneNum = mMobilePhoneMatcher.group();
            }
        }
        return mPhoneNum;
    }
}
