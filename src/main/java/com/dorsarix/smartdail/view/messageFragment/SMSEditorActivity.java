/*
 * Lets the user compose a text message in two fields: a receiver field holding either a typed
 * number or a picked contact's name, and a content field. A contact can arrive as intent extras,
 * from the recent-contacts popup under the receiver field, or from the contacts picker through
 * onActivityResult. Each of these paths sets mSendName and mSendNum and locks the receiver field
 * to the name's length, and SMSNumWatcher clears a non-numeric entry as soon as a character is
 * deleted. The send listener checks slot status, availability, number format, restricted-number
 * category and empty content. It then either asks for a SIM on dual-SIM devices or calls
 * sendSMSWithType, which may ask for normal or no-trace sending before
 * CommunicationUtils.sendRealSms and a jump to SmsFragmentActivity. The back key and dialog
 * listeners confirm discarding and close through finishActivity's delayed keyboard hide and
 * finish.
 */
package com.dorsarix.smartdail.view.messageFragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.view.contactsActivity.ContactsListViewActivity;
import com.dorsarix.smartdail.view.sms.SmsFragmentActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSEditorActivity extends BaseActivity {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(SMSEditorActivity.class.getSimpleName());
    /**
     * 第一个EditView,用来输入接受短信的电话号码
     */
    private EditText mSMSReceiverNumberET;

    /**
     * 第二个EditView,用来输入短信的 content
     */
    private EditText mSMSContentET;

    /**
     * EditorActivity 的 Title
     */
    private TextView mTitleTextTV;

    /**
     * EditorActivity 的 Title 的左按钮
     */
    private ImageView mTitleBackIV;

    /**
     * 发送短信按钮
     */
    private Button mSendBt;

    /**
     * 添加联系人按钮
     */
    private ImageView mSmsReceiverContactIV;

    /**
     * 确认提示弹出的Alert Dialog
     */
    private AliDialog mAlertDialog;

    /**
     * 等待结果产生时弹出的Alert Dialog
     */
    private AliDialog mWaitingDialog;


    /**
     * Hidden until the background check in checkSendSMSPermission finds the send-SMS operation not
     * allowed; it then shows a hint.
     */
    private TextView mNoPermissionTV;

    private RelativeLayout mSMSContentRL;

    /**
     * Row id returned by the last sendRealSms call. The failure listeners delete it or update its
     * status, and 0 is treated as "no message" in SMSSentFailCancelClick.
     */
    private long mSMSDraftID;

    private ListView mListView;

    /**
     * Replaced by a new window each time the empty receiver field is clicked; every other path
     * only dismisses whichever window is current.
     */
    private PopupWindow popupwindow;
    private RecentListAdapter mRecentListAdapter;

    /**
     * -1 means no stored choice, which makes the agreement dialog ask; 0 is normal and 1 is
     * no-trace, the values passed to sendRealSms.
     */
    public int mSendType = -1;

    /**
     * Static and cleared in onDestroy, so the field does not keep this activity's dialog once the
     * activity is gone.
     */
    public static AliDialog mSelectCardDialog;

    /**
     * Kept in a field so it can be detached while the receiver text is set in code; otherwise
     * replacing a longer name with a shorter one looks like a deletion and the watcher would wipe
     * the field.
     */
    private SMSNumWatcher mSMSNumWatcher;

    private RelativeLayout.LayoutParams mRL;

    /**
     * Non-empty means the receiver field shows a contact name and mSendNum holds the real number
     * to send to; empty means the field text itself is the number.
     */
    private String mSendName;

    private String mSendNum;

    private String mSendContent;

    private AliDialog mAgreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard visible as soon as the editor opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.layout_activity_sms_editor);

        initView();

        mSendNum = getIntent().getStringExtra("CONTACT_NUMBER");
        mSendName = getIntent().getStringExtra("CONTACT_NAME");
        mSendContent = getIntent().getStringExtra("SMS_CONTENT");

        // A name takes precedence over a number for display. The length filter equals the name's
        // length, so nothing can be typed after the name, and removing it is left to
        // SMSNumWatcher.
        if (!TextUtils.isEmpty(mSendName)) {
            mSMSReceiverNumberET.setText(mSendName);
            mSMSReceiverNumberET.removeTextChangedListener(mSMSNumWatcher);
            mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSendName.length())});
            mSMSReceiverNumberET.addTextChangedListener(mSMSNumWatcher);

        } else if (!TextUtils.isEmpty(mSendNum)) {
            mSMSReceiverNumberET.setText(mSendNum);
        }

        // With no number supplied, the receiver field gets focus so the user starts there.
        if (TextUtils.isEmpty(mSendNum)) {
            mSMSReceiverNumberET.requestFocus();
        }


        if (!TextUtils.isEmpty(mSendContent)) {

            // The content is filled in and focused 500 ms later on the main thread, after the
            // receiver-field focus above has been applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSMSContentET.setText(mSendContent);
                    mSMSContentET.requestFocus();
                }
            }, 500);
        }

        // A stored send type lets the agreement dialog be skipped in sendSMSWithType and in the
        // SIM dialog's confirm listener.
        mSendType = PreferenceHelper.getSMSSentType();

        checkSendSMSPermission();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void checkSendSMSPermission() {
        // Runs on the shared executor. Once the operation is found allowed, the result is cached
        // in preferences and later launches skip the check; the hint is posted back with
        // runOnUiThread because views may only be touched on the main thread.
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceHelper.getSendSMSPermissionRet()) {
                    int ret = SecurityPermissionUtils.isSendSMSOpAllowed(SMSEditorActivity.this);

                    if (ret == AppOpsManager.MODE_ALLOWED) {
                        PreferenceHelper.setSendSMSPermissionRet(true);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNoPermissionTV.setVisibility(View.VISIBLE);
                                mNoPermissionTV.setText(R.string.no_send_sms_permission_hint);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fills the receiver field with a chosen name and number in the same way as onActivityResult,
     * dismissing the recent-contacts popup first.
     */
    public void selectListViewSMS(String name, String phoneNum) {
        popupwindow.dismiss();
        mSendName = name;
        mSendNum = phoneNum;
        mSMSReceiverNumberET.removeTextChangedListener(mSMSNumWatcher);
        // The filter is widened to 50 before setText, because setText passes through the old
        // filter. Example: with a previous lock of 2 for the name "Li", a new 9-character name
        // would be cut to 2 characters.
        mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mSMSReceiverNumberET.setText(mSendName);
        mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSendName.length())});
        mSMSReceiverNumberET.addTextChangedListener(mSMSNumWatcher);

        // Focus moves to the content field only when a usable number came with the name.
        if (!TextUtils.isEmpty(mSendNum)) {
            mSMSContentET.requestFocus();
        }
    }

    private void initView() {


        mNoPermissionTV =  (TextView) findViewById(R.id.sms_permission_hint);

        mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
        mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
        mTitleBackIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mTitleTextTV = (TextView) findViewById(R.id.title_tv);
        mTitleTextTV.setText("新信息");
        mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.title_rl).setBackgroundResource(CommonUtils.getBGColor());

        mSMSReceiverNumberET = (EditText) findViewById(R.id.sms_receiver_editor_et);
        mSMSReceiverNumberET.setLongClickable(false);
        mSMSContentET = (EditText) findViewById(R.id.sms_content_editor_et);
        mSendBt = (Button) findViewById(R.id.sms_send_bt);
        mSmsReceiverContactIV = (ImageView) findViewById(R.id.sms_receiver_contact_iv);
        mSmsReceiverContactIV.setOnClickListener(new AddContactToReceiver());
        mSendBt.setOnClickListener(new SMSSendClickListen());

        mSMSContentRL = (RelativeLayout) findViewById(R.id.sms_content_rl);

        mSMSContentET.addTextChangedListener(new SMSTextWatcher());

        mSMSNumWatcher = new SMSNumWatcher();
        mSMSReceiverNumberET.addTextChangedListener(mSMSNumWatcher);

        mSMSReceiverNumberET.setTextColor(getResources().getColor(CommonUtils.getBGColor()));



        final View customView = getLayoutInflater().inflate(R.layout.popup_recentnum, null, false);
        mListView = (ListView) customView.findViewById(R.id.popupRecentNumLV);
        // Width is the screen width minus 95 dp and height is 250 dp; the click listener below
        // replaces this window with one sized to the list.
        popupwindow = new PopupWindow(customView, DensityUtil.getWidthPixels(SMSEditorActivity.this) - DensityUtil.dip2px(SMSEditorActivity.this, 95), DensityUtil.dip2px(SMSEditorActivity.this, 250));
        // A background is set together with outside-touchable so that taps outside the popup
        // dismiss it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOutsideTouchable(true);

        // 接收人为空时点击，弹出最近联系人列表
        mSMSReceiverNumberET.setOnClickListener(new View.OnClickListener() {

            List<Map<String, String>> mRecentlist;

            @Override
            public void onClick(View arg0) {

                // The popup is offered only while the receiver field is empty, so it never covers
                // a typed number or a chosen name.
                if (mSMSReceiverNumberET.getText().length() == 0) {

                    mRecentlist = AppUtils.getRecentContacts();

                    // A null result becomes an empty list so the adapter and the size-based height
                    // below still work.
                    if (mRecentlist == null) {
                        mRecentlist = new ArrayList<Map<String, String>>();
                    }

                    mRecentListAdapter = new RecentListAdapter(SMSEditorActivity.this, mRecentlist);
                    mListView.setAdapter(mRecentListAdapter);
                    popupwindow.dismiss();
                    // Height is 50 dp per row. For example, 3 recent contacts give 150 dp, and an
                    // empty list gives a height of 0.
                    popupwindow = new PopupWindow(customView, DensityUtil.getWidthPixels(SMSEditorActivity.this) - DensityUtil.dip2px(SMSEditorActivity.this, 95), mRecentlist.size() * DensityUtil.dip2px(SMSEditorActivity.this, 50));
                    popupwindow.setBackgroundDrawable(new BitmapDrawable());
                    popupwindow.setOutsideTouchable(true);
                    popupwindow.showAsDropDown(mSMSReceiverNumberET, 0, 5);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined, so any request that returns RESULT_OK with extras is
        // handled as a picked contact, whose CONTACT_NAME and CONTACT_NUMBER fill the fields.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    popupwindow.dismiss();
                    mSendName = bundle.getString("CONTACT_NAME");
                    mSendNum = bundle.getString("CONTACT_NUMBER");
                    // Same detach, widen, set and lock sequence as selectListViewSMS, for the same
                    // reasons.
                    mSMSReceiverNumberET.removeTextChangedListener(mSMSNumWatcher);
                    mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    mSMSReceiverNumberET.setText(mSendName);
                    mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSendName.length())});
                    mSMSReceiverNumberET.addTextChangedListener(mSMSNumWatcher);

                    if (!TextUtils.isEmpty(mSendNum)) {
                        mSMSContentET.requestFocus();
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the conversation screen for the number just sent to, then closes the editor. When no
     * contact was picked, the name is looked up from the number.
     */
    private void go2SmsFragmentActivity(String sendNum) {
        Intent intent = new Intent(this, SmsFragmentActivity.class);

        if (TextUtils.isEmpty(mSendName)) {
            intent.putExtra("name", AppUtils.getContactNameByPhoneNumber(sendNum));
        } else {
            intent.putExtra("name", mSendName);
        }
        intent.putExtra("num", sendNum);
        startActivity(intent);

        finishActivity();
    }

    /**
     * Checks run in a fixed order and each failure shows a toast and stops: slot status,
     * availability, empty receiver, number format, restricted category, then empty content.
     */
    class SMSSendClickListen implements OnClickListener {

        @Override
        public void onClick(View arg0) {

            SlotDTO mSlotDTO = null;
            // Slot info is indexed by DailApplication.mCurrentPosition. A missing list skips this
            // check, and a slot whose status is not HAVING blocks sending.
            if (PreferenceHelper.getSlotInfo() != null) {
                mSlotDTO = (SlotDTO) PreferenceHelper.getSlotInfo().get(DailApplication.mCurrentPosition);
            }
            if (mSlotDTO != null && mSlotDTO.getStatus() != EnumSlotStatus.HAVING) {
                new MyToast(SMSEditorActivity.this).showinfo(getString(R.string.secret_none));
            }
            else if (CreateDialog.callAvilible(SMSEditorActivity.this, true)) {
                if (TextUtils.isEmpty(mSMSReceiverNumberET.getText().toString())) {
                    new MyToast(SMSEditorActivity.this).showinfo(getString(R.string.sms_receiver_number_illegal));

                } else {

                    String sendNum;
                    // A picked contact's stored number must pass both CommunicationUtils checks. A
                    // typed number must pass jugerPhoneNumberIsIllegal and be exactly 11
                    // characters starting with '1'; for example, "13800000000" passes the length
                    // and prefix tests, while "0571000000" fails both.
                    if (!TextUtils.isEmpty(mSendName)) {

                        if (!CommunicationUtils.jugerPhoneNumberIsIllegal(mSendNum) ||
                                !CommunicationUtils.isNormalMobile(mSendNum)) {
                            new MyToast(SMSEditorActivity.this).showinfo(getString(R.string.sms_receiver_number_illegal));
                            return;
                        }
                        sendNum = mSendNum;
                    } else {
                        if (!CommunicationUtils.jugerPhoneNumberIsIllegal(mSMSReceiverNumberET.getText().toString()) ||
                                mSMSReceiverNumberET.getText().toString().length() != 11 ||
                                !mSMSReceiverNumberET.getText().toString().startsWith("1")) {
                            new MyToast(SMSEditorActivity.this).showinfo(getString(R.string.sms_receiver_number_illegal));
                            return;
                        }
                        sendNum = mSMSReceiverNumberET.getText().toString();
                    }



                    String number = null;
                    // Codes 1 to 4 each map to their own restriction hint. Any other value leaves
                    // number null and sending continues.
                    int restrict = PhoneNumberSPUtil.numberIsInRestrict(sendNum);
                    switch (restrict) {
                        case 1:
                            number = getString(R.string.number_sp_sms_restrict);
                            break;

                        case 2:
                            number = getString(R.string.number_bank_sms_restrict);
                            break;

                        case 3:
                            number = getString(R.string.number_vsp_sms_restrict);
                            break;

                        case 4:
                            number = getString(R.string.number_rs_sms_restrict);
                            break;
                    }

                    if (!TextUtils.isEmpty(number)) {
                        new MyToast(SMSEditorActivity.this).showinfo(number);
                        return;
                    }


                    if (TextUtils.isEmpty(mSMSContentET.getText().toString())) {
                        new MyToast(SMSEditorActivity.this).showinfo(getString(R.string.sms_content_empty));

                    } else {
                        // On dual-SIM devices with no stored SIM choice (-1), a selection dialog
                        // is shown first; otherwise sending goes straight to sendSMSWithType.
                        if (TelephonyManagerHelper.getInstance().isDualMode()) {
                            if (PreferenceHelper.getUserSelectSim() == -1) {
                                // Copied into a final local so the anonymous confirm listener can
                                // use it.
                                final String finalSendNum = sendNum;
                                mSelectCardDialog = CreateDialog.selectSimDialog(SMSEditorActivity.this, "请选择"+ PreferenceHelper.getUserPhoneNum() + "的默认手机卡发送短信\n可到“设置”中修改", "若发送不正确，可尝试到“设置”中修改默认手机卡。", "确定发送", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The preference is read again on confirm, and sending
                                        // goes ahead only if a SIM index has been stored by then.
                                        int index = PreferenceHelper.getUserSelectSim();
                                        if (index != -1) {
                                            AliDialog.dismiss(SMSEditorActivity.this, mSelectCardDialog);
                                            // With no stored send type the agreement dialog asks
                                            // the user; otherwise the message is sent with the
                                            // stored type and the conversation is opened.
                                            if (mSendType == -1) {
                                                mAgreementDialog = CreateDialog.agreementDialog(SMSEditorActivity.this, getString(R.string.sms_sendtype_hint),getString(R.string.sms_normal_send), getString(R.string.sms_notrace_send), new NormalSendClick(), new NoTraceSendClick());
                                            } else {
                                                TBS.Page.ctrlClicked(CT.Button, "SendSMS" + ((mSendType == 0) ? "Normal" : "NoTrace"));
                                                mSMSDraftID = CommunicationUtils.sendRealSms(finalSendNum, mSMSContentET.getText().toString(), mSendType, DailApplication.mCurrentSlotID);
                                                go2SmsFragmentActivity(finalSendNum);
                                            }

                                        } else {
                                            new MyToast(SMSEditorActivity.this).showinfo("你还没有选择手机卡");
                                        }
                                    }
                                });
                            } else {
                                sendSMSWithType(sendNum);
                            }
                        } else {
                            sendSMSWithType(sendNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * Below KitKat, the send type can be chosen: unset means the agreement dialog asks, and a
     * stored type sends directly. On KitKat and later every message goes out as normal (type 0).
     */
    private void sendSMSWithType(String sendNum) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (mSendType == -1) {
                mAgreementDialog = CreateDialog.agreementDialog(this, getString(R.string.sms_sendtype_hint),getString(R.string.sms_normal_send), getString(R.string.sms_notrace_send), new NormalSendClick(), new NoTraceSendClick());
            } else {
                TBS.Page.ctrlClicked(CT.Button, "SendSMS"+ ((mSendType == 0) ? "Normal" : "NoTrace"));
                mSMSDraftID = CommunicationUtils.sendRealSms(sendNum, mSMSContentET.getText().toString(), mSendType, DailApplication.mCurrentSlotID);
                go2SmsFragmentActivity(sendNum);
            }
        } else {
            TBS.Page.ctrlClicked(CT.Button, "SendSMSNormal");
            mSMSDraftID = CommunicationUtils.sendRealSms(sendNum, mSMSContentET.getText().toString(), 0, DailApplication.mCurrentSlotID);
            go2SmsFragmentActivity(sendNum);
        }
    }

    /**
     * Sends as normal (type 0). Only when the checkbox is ticked is the choice saved to
     * preferences and to mSendType, so later sends skip the dialog.
     */
    class NormalSendClick implements OnClickListener {

        @Override
        public void onClick(View view) {
            CheckBox chb = (CheckBox)mAgreementDialog.findViewById(R.id.agree_chb);
            if (chb.isChecked()) {
                PreferenceHelper.setSMSSentType(0);
                mSendType = 0;
            }
            TBS.Page.ctrlClicked(CT.Button, "SendSMSNormal");
            AliDialog.dismiss(SMSEditorActivity.this, mAgreementDialog);
            String sendNum;
            // mSendName is set whenever a contact was picked, so the field text is used only for a
            // typed number.
            if (TextUtils.isEmpty(mSendName)) {
                sendNum = mSMSReceiverNumberET.getText().toString();
            } else {
                sendNum = mSendNum;
            }
            mSMSDraftID = CommunicationUtils.sendRealSms(sendNum, mSMSContentET.getText().toString(), 0, DailApplication.mCurrentSlotID);
            go2SmsFragmentActivity(sendNum);
        }
    }


    /**
     * Sends as no-trace (type 1). A ticked checkbox saves the choice to preferences; mSendType
     * becomes 1 for this activity in either case.
     */
    class NoTraceSendClick implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox chb = (CheckBox)mAgreementDialog.findViewById(R.id.agree_chb);
            if (chb.isChecked()) {
                PreferenceHelper.setSMSSentType(1);
                mSendType = 1;
            }
            mSendType = 1;
            TBS.Page.ctrlClicked(CT.Button, "SendSMSNoTrace");
            AliDialog.dismiss(SMSEditorActivity.this, mAgreementDialog);
            String sendNum;
            if (TextUtils.isEmpty(mSendName)) {
                sendNum = mSMSReceiverNumberET.getText().toString();
            } else {
                sendNum = mSendNum;
            }
            mSMSDraftID = CommunicationUtils.sendRealSms(sendNum, mSMSContentET.getText().toString(), 1, DailApplication.mCurrentSlotID);
            go2SmsFragmentActivity(sendNum);
        }
    }

    /**
     * Opens the contacts list with request code 1 and the FromSms flag; the chosen contact returns
     * through onActivityResult.
     */
    class AddContactToReceiver implements OnClickListener {
        @Override
        public void onClick(View view) {
            Intent it = new Intent(SMSEditorActivity.this, ContactsListViewActivity.class);
            it.putExtra("FromSms", true);
            startActivityForResult(it, 1);
        }
    }

    class SMSTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is enabled and colored only while there is content; empty content
            // greys it out and disables it.
            if (mSMSContentET.getText().length() > 0) {
                mSendBt.setEnabled(true);
                mSendBt.setTextColor(getResources().getColor(CommonUtils.getBGColor()));
            } else {
                mSendBt.setEnabled(false);
                mSendBt.setTextColor(getResources().getColor(R.color.text_grey17));
            }

            // 内容不超过3行时，输入区域随行数增高
            if (mSMSContentET.getLineCount() <= 3) {
                mRL = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(SMSEditorActivity.this, 55 + (mSMSContentET.getLineCount() - 1) * 35));
                mRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mSMSContentRL.setLayoutParams(mRL);
            }
        }

    }

    /**
     * Hides the keyboard after 100 ms and finishes after 300 ms, so the keyboard is always hidden
     * before the activity closes.
     */
    private void finishActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.hideInputMethod(SMSEditorActivity.this);
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * Closes both dialogs, records that the first message has been sent, and leaves the editor.
     */
    class SMSSentSuccessClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);
            AliDialog.dismiss(SMSEditorActivity.this, mWaitingDialog);

            PreferenceHelper.setIsFirstSMSSent(false);

            finishActivity();
        }

    }

    class CancelSMSSentClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);
            AliDialog.dismiss(SMSEditorActivity.this, mWaitingDialog);

            finishActivity();

        }

    }

    /**
     * Dismisses only the confirmation, so any waiting dialog under it stays up and the send
     * continues.
     */
    class DonotCancelSMSSentClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);

        }

    }

    /**
     * Deletes the previous message row, sends again to the receiver field text with the current
     * type, stores the new id and shows a new waiting dialog.
     */
    class SMSSentFailReSentClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);

            CommunicationUtils.deleteSMS(mSMSDraftID);

            mSMSDraftID = CommunicationUtils.sendRealSms(mSMSReceiverNumberET
                            .getText().toString(),
                    mSMSContentET.getText().toString(), mSendType,DailApplication.mCurrentSlotID);

            mWaitingDialog = CreateDialog.waitingDialog(SMSEditorActivity.this, "");
        }
    }

    class SMSSentFailCancelClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {

            // An id of 0 means nothing was stored, so the status update is skipped.
            if (mSMSDraftID != 0) {
                CommunicationUtils.updateSMSBoxStatus(mSMSDraftID, false);
            }

            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);
            AliDialog.dismiss(SMSEditorActivity.this, mWaitingDialog);
            finishActivity();

        }

    }

    /**
     * The back key is always consumed here: with content it asks before discarding, and with empty
     * content it closes right away. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSMSContentET.getText().toString().length() > 0) {

                mAlertDialog =
                        CreateDialog.alertDialog(SMSEditorActivity.this,
                                getString(R.string.cancel_sms_edit),
                                getString(R.string.cancel_sms_edit_hint),
                                getString(R.string.cancel),
                                getString(R.string.confirm),
                                new DonotCancelSMSSentClick(), new CancelSMSEditClick());
                hasHandled = true;
            } else {
                finishActivity();
                hasHandled = true;
            }
        } else {
            hasHandled = super.onKeyDown(keyCode, event);
        }

        return hasHandled;
    }

    class CancelSMSEditClick implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            AliDialog.dismiss(SMSEditorActivity.this, mAlertDialog);

            finishActivity();
        }

    }

    /**
     * Back is intercepted only while the waiting dialog is showing and no alert is already up, so
     * at most one cancel prompt appears. Returning false otherwise leaves the key to the dialog's
     * default handling.
     */
    class WaitingDialogBackKeyHandle implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode,
                             KeyEvent keyEvent) {

            boolean hasHandled = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (mWaitingDialog != null && mWaitingDialog.isShowing()
                        && (mAlertDialog == null || !mAlertDialog
                        .isShowing())) {

                    mAlertDialog = CreateDialog.alertDialog(
                            SMSEditorActivity.this,
                            getString(R.string.cancel_sms_send),
                            getString(R.string.cancel_sms_send_hint),
                            getString(R.string.cancel),
                            getString(R.string.confirm),
                            new DonotCancelSMSSentClick(),
                            new CancelSMSSentClick());

                    hasHandled = true;

                }
            }

            return hasHandled;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mSelectCardDialog = null;
        super.onDestroy();
    }

    class SMSNumWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit of the receiver field hides the recent-contacts popup.
            popupwindow.dismiss();
            // 删除字符时，若内容不是纯数字（即显示的是联系人名），则整体清空
            if (before > count) {
                // A deletion (before > count) clears the field when the rest is not all digits or
                // is empty. For example, deleting from "Zhang" leaves "Zhan", which is cleared
                // along with the name and number, and the filter is widened again to 50. Deleting
                // from "138" leaves "13", which is kept.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(s);
                if (!m.matches() || s.length() == 0) {
                    // This setText re-enters the watcher once with an empty field and stops there,
                    // because the second deletion check finds nothing left to clear.
                    mSMSReceiverNumberET.setText("");
                    mSendName = "";
                    mSendNum = "";
                    mSMSReceiverNumberET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
