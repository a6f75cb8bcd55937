/*
 * Verifies a phone number by code. The screen shows a hint naming the number from the launching
 * intent and starts a 60-second countdown that keeps the resend control disabled; while resumed,
 * it fills the code field from matching incoming SMS. A fourth character in the field, or the
 * confirm button, sends the number and code on the shared executor. On success ProcessDeal decides
 * between the main page and a web page, and both paths finish this screen together with
 * RemindVerifyActivity's stored instance. Resend asks for a new code and restarts the same
 * countdown.
 */
package com.dorsarix.smartdail.view.individualFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommitEventWDMUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.SettingActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the back, confirm and resend controls. Network results are
 * stored in fields written from worker threads and read inside UI-thread runnables.
 */
public class VerifyNoActivity extends BaseActivity implements View.OnClickListener {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(VerifyNoActivity.class.getSimpleName());
    private Activity mActivity;
    private ImageView mTitleBackIV;
    private TextView mTitleTextTV;
    private TextView mVerifyCodeHintTV;
    private EditText mVerifyCodeET;
    private TextView mVerifyConfirmTV;
    private TextView mVerifyResendTV;
    private String mUserPhoneNum;
    private AliDialog mWaitingDialog;
    /**
     * One instance is created in initView and restarted after each successful resend, so every
     * countdown restarts from the full 60 seconds.
     */
    private VerifyCountDownTimer mCountDownTimer;
    private MtopDorsarixSecretCodeSendResponseData mSecretCodeSendResponseData;
    private MtopDorsarixSecretCodeVerifyResponseData mSecretCodeVerifyResponseData;
    private MtopDorsarixSecretNoGetResponseData mSecretNoGetResponseData;
    private MtopDorsarixPhoneIsBindedResponseData mPhoneIsBindedResponseData;
    /**
     * Read from the "GOTO" extra, or -1 when it is absent; only the value 4 changes behaviour in
     * gotoPage and checkIsNoDetailNone.
     */
    private int mGotoTag;
    private SMSReceiver mSMSReceiver;

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Holds the body of the last SMS that passed the sender-prefix check, before its non-digits
     * are stripped.
     */
    private String mCode;

    /**
     * The receiver object is created once and reused; onResume registers it and onPause
     * unregisters it, so autofill works only while the screen is in the foreground.
     */
    private void registerReceiver() {
        if (this.mSMSReceiver == null) {
            this.mSMSReceiver = new SMSReceiver();
        }
        IntentFilter filter = new IntentFilter(SMS_RECEIVED_ACTION);
        registerReceiver(mSMSReceiver, filter);
    }

    private void unregisterReceiver() {
        if (this.mSMSReceiver != null) {
            unregisterReceiver(mSMSReceiver);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_verify);
        this.mActivity = this;
        // The number is used for the hint text, the send request and the verify request, and may
        // be null if the extra is missing.
        this.mUserPhoneNum = this.getIntent().getStringExtra("USER_PHONE_NUM");
        this.mGotoTag = this.getIntent().getIntExtra("GOTO", -1);
        initView();
        // Keeps the soft keyboard open so the code can be typed at once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void onResume() {
        registerReceiver();
        super.onResume();
    }


    protected void onPause() {
        unregisterReceiver();
        super.onPause();
    }

    /**
     * Dismisses a waiting dialog that may still be showing, so it does not outlive the activity.
     */
    protected void onDestroy() {
        AliDialog.dismiss(mActivity, mWaitingDialog);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideInputMethod(mActivity);
        // The result is RESULT_OK even when the user leaves without verifying.
        setResult(RESULT_OK);
        finish();
    }

    private void initView() {
        mTitleBackIV = (ImageView) findViewById(R.id.titleBackIV);
        mTitleBackIV.setVisibility(View.VISIBLE);
        mTitleBackIV.setOnClickListener(this);
        mTitleTextTV = (TextView) findViewById(R.id.titleTextTV);
        mTitleTextTV.setText("输入验证码");
        mVerifyCodeHintTV = (TextView) findViewById(R.id.verify_code_hint_TV);
        mVerifyCodeET = (EditText) findViewById(R.id.verify_code_ET);
        mVerifyCodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever the text becomes exactly four characters long, including when the
                // SMS receiver sets a four-digit code. Deleting a fifth character also brings the
                // length back to four and sends the code again.
                if (s.length() == 4) {
                    CommonUtils.hideInputMethod(mActivity);
                    confirmVerifyNum();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mVerifyConfirmTV = (TextView) findViewById(R.id.verify_Confirm_TV);
        mVerifyConfirmTV.setOnClickListener(this);
        mVerifyResendTV = (TextView) findViewById(R.id.verify_resend_TV);
        mVerifyResendTV.setOnClickListener(this);
        // The hint is built as the first string resource, then the number, then the second
        // resource.
        mVerifyCodeHintTV.setText(getText(R.string.send_verify_num_hint0) + mUserPhoneNum + getText(R.string.send_verify_num_hint1));
        // The timer constructor disables the resend control before the first tick, so resend stays
        // blocked during the first 60 seconds.
        mCountDownTimer = new VerifyCountDownTimer();
        mCountDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackIV:
                onBackPressed();
                break;
            case R.id.verify_Confirm_TV:
                // Only manual confirmation needs this length check, because the watcher confirms
                // automatically at exactly four characters.
                if (mVerifyCodeET.getText().length() != 4) {
                    new MyToast(mActivity).showinfo(getString(R.string.error_count_verify_num));
                    return;
                }
                TBS.Page.ctrlClicked(CT.Button, "VerifyPhoneNumConfirm");
                CommonUtils.hideInputMethod(mActivity);
                confirmVerifyNum();
                break;
            case R.id.verify_resend_TV:
                TBS.Page.ctrlClicked(CT.Button, "GetVerifySMS");
                verifyPhoneNum();
                break;
            default:
                break;
        }
    }

    /**
     * The waiting dialog is created on the UI thread and the request runs on the shared executor.
     * Success means a non-null response whose result is non-empty; in any other case the dialog is
     * only dismissed and no message is shown.
     */
    private void verifyPhoneNum() {
        runOnUiThread(new Runnable() {
            public void run() {
                mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
            }
        });
        DailApplication.executorService.submit(new Runnable() {
            public void run() {
                mSecretCodeSendResponseData = RequestManager.invokeSecretCodeSend(mUserPhoneNum);
                AliDialog.dismiss(mActivity, mWaitingDialog);
                if (mSecretCodeSendResponseData != null && !TextUtils.isEmpty(mSecretCodeSendResponseData.getResult())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new MyToast(mActivity).showinfo(getString(R.string.sms_sent_success_hint));
                            mVerifyResendTV.setEnabled(false);
                            mVerifyResendTV.setClickable(false);
                        }
                    });
                    // Restarting the existing timer resets its remaining time to 60 seconds; the
                    // toast and disabling above are posted separately to the UI thread.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.start();
                    }
                }

            }
        });
    }

    private void confirmVerifyNum() {
        // The code is read here on the calling UI thread, because the worker runnable must not
        // touch the view.
        final String verifyCode = mVerifyCodeET.getText().toString();
        runOnUiThread(new Runnable() {
            public void run() {
                mWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
            }
        });
        DailApplication.executorService.submit(new Runnable() {
            public void run() {
                mSecretCodeVerifyResponseData =
                        RequestManager.invokeVerifySecretCode(mUserPhoneNum, verifyCode);
                // When the mtop_env string resource equals "2", the verify response is ignored and
                // the slot check runs anyway.
                if ("2".equals(getString(R.string.mtop_env))) {
                    checkIsNoDetailNone();
                } else if (mSecretCodeVerifyResponseData != null && "true".equals(mSecretCodeVerifyResponseData.getResult())) {
                    // The USSD request is made only for numbers that PhoneNumberSPUtil does not
                    // classify as China Telecom and that the preferences still mark as needing it.
                    // The number is saved only when the request returns true, so a failed attempt
                    // is tried again on the next successful verification.
                    if (!PhoneNumberSPUtil.isChinaTelecom(mUserPhoneNum) && PreferenceHelper.isNeedSetUSSDNumbers(mUserPhoneNum)) {
                        boolean ret = RequestManager.invokeSetIncomeUSSD(true);
                        if (ret) {
                            PreferenceHelper.setUSSDNumbers(mUserPhoneNum);
                        }
                    }
                    checkIsNoDetailNone();
                } else {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            new MyToast(mActivity).showinfo(getString(R.string.error_verify_num));
                            if (mVerifyCodeET != null) {
                                // A failure is tagged "ret_false" only when the server explicitly
                                // returned "false". A null response, or any other result such as
                                // an empty one, is tagged "ret_null".
                                if (mSecretCodeVerifyResponseData == null
                                        || !"false".equals(mSecretCodeVerifyResponseData.getResult())) {
                                    CommitEventWDMUtils.verifyFailedcommitEventForWDM(mUserPhoneNum, mVerifyCodeET.getText()
                                            .toString(), "ret_null");
                                } else {
                                    CommitEventWDMUtils.verifyFailedcommitEventForWDM(mUserPhoneNum, mVerifyCodeET.getText()
                                            .toString(), "ret_false");
                                }
                            }
                        }
                    });
                }
                // Runs after every branch. The destroyed and showing checks skip dismissing when
                // the activity is gone or the dialog was never shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!mActivity.isDestroyed() && mWaitingDialog != null && mWaitingDialog.isShowing()) {
                            mWaitingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void checkIsNoDetailNone() {
        // Sets the application-wide SIM status to 300 before the slot check starts.
        DailApplication.currentSimStatus = 300;
        ProcessDeal mProcessDeal = new ProcessDeal();
        // When hasNum is true, gotoPage runs. Otherwise the page status becomes 200, the H5 page
        // built from index 8 and the stored phone number opens, and a local "FINISH" broadcast is
        // sent to any listeners.
        mProcessDeal.setSlotDetailCallback(new ProcessDeal.onSlotDetailCallback(){
            @Override
            public void onResult(boolean hasNum){
                if(hasNum){
                    gotoPage();
                }else{
                    PreferenceHelper.setPageStatus(200);
                    openWV(CommonUtils.getH5Url(8, PreferenceHelper.getUserPhoneNum(), null));
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));

                    // With GOTO tag 4 this flow also closes the stored settings screen.
                    if (mGotoTag == 4) {
                        SettingActivity.mActivity.finish();
                    }
                    RemindVerifyActivity.mActivity.finish();
                    VerifyNoActivity.this.finish();

                }
            }
        });
        mProcessDeal.IsSlotDetailNone(mActivity, mUserPhoneNum);
    }

    /**
     * Tag 4 sends a refresh broadcast instead of starting MainActivity. The remind screen's stored
     * instance and this activity are finished in both cases.
     */
    private void gotoPage() {
        if (mGotoTag == 4) {
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
        } else {
            Intent mData = new Intent(VerifyNoActivity.this, MainActivity.class);
            startActivity(mData);
        }
        RemindVerifyActivity.mActivity.finish();
        finish();
    }

    private void openWV(String url) {
        // The web view gets a JS bridge but neither a navigation bar nor a loading indicator; the
        // fixed title travels in the "H5_TITLE" extra.
        ParamsParcelable params = new ParamsParcelable();
        params.setJsbridgeEnabled(true);
        params.setNavBarEnabled(false);
        params.setShowLoading(false);
        Intent mIntent = new Intent(VerifyNoActivity.this, WVActivity.class);
        mIntent.putExtra("URL", url);
        mIntent.putExtra("PARAMS", params);
        mIntent.putExtra("H5_TITLE", "获取小号");
        startActivity(mIntent);
    }

    /**
     * Counts 60000 ms in 1000 ms steps. onTick shows the whole seconds left, for example 59500 ms
     * becomes 59.
     */
    final class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer() {
            super(60000L, 1000L);
            mVerifyResendTV.setEnabled(false);
            mVerifyResendTV.setClickable(false);
        }

        /**
         * Besides the normal end of the countdown, the SMS receiver calls this directly so that
         * resend becomes available as soon as a code is filled in.
         */
        public final void onFinish() {
            mVerifyResendTV.setText(getString(R.string.error_resend));
            mVerifyResendTV.setEnabled(true);
            mVerifyResendTV.setClickable(true);
        }

        public final void onTick(long paramLong) {
            mVerifyResendTV.setText(Html.fromHtml((paramLong / 1000L) + "<font color='#BEBEBE'>  秒后可重发验证码</font>"));

        }
    }

    public class SMSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the broadcast is swallowed, so a malformed SMS intent
            // leaves the field unchanged.
            try {
                if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                    SmsMessage[] messages = getMessagesFromIntent(intent);
                    if (messages != null && messages.length > 0) {
                        for (SmsMessage message : messages) {
                            logger.info(
                                    message.getOriginatingAddress() + " : "
                                            + message.getDisplayOriginatingAddress() + " : "
                                            + message.getTimestampMillis());
                            //短信验证码匹配
                            if (!TextUtils.isEmpty(message.getOriginatingAddress())
                                    && message.getOriginatingAddress().startsWith("1065")) {
                                // Only messages whose originating address starts with the fixed
                                // prefix reach this point; the body must also contain the fixed
                                // marker text before it is used.
                                mCode = message.getDisplayMessageBody();
                                if (!TextUtils.isEmpty(mCode) && mCode.contains("阿里通信")) {
                                    // Every non-digit character is removed. For example, "code
                                    // 1234, valid 5 min" becomes "12345": five digits, which does
                                    // not trigger the four-character auto-confirm.
                                    String regEx = "[^0-9]";
                                    Pattern p = Pattern.compile(regEx);
                                    Matcher m = p.matcher(mCode);
                                    mVerifyCodeET.setText(m.replaceAll("").trim());
                                    // Calling onFinish first restores the resend label and enables
                                    // the control; cancel then stops further ticks.
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.onFinish();
                                        mCountDownTimer.cancel();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

        }

        /**
         * Reads the "pdus" extra as an object array and casts each element to a byte array. Each
         * byte array is turned into an SmsMessage, so a multi-part SMS yields one message per
         * part, and onReceive checks each part separately. Returns null when the extra is missing
         * or memory runs out.
         */
        public final SmsMessage[] getMessagesFromIntent(Intent intent) {
            try {
                Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
                if (messages != null) {
                    byte[][] pduObjs = new byte[messages.length][];
                    for (int i = 0; i < messages.length; i++) {
                        pduObjs[i] = (byte[]) messages[i];
                    }
                    // This second array has the same length as the first, so pduCount equals the
                    // number of PDUs in the extra.
                    byte[][] pdus = new byte[pduObjs.length][];
                    int pduCount = pdus.length;
                    SmsMessage[] msgs = new SmsMessage[pduCount];
                    for (int i = 0; i < pduCount; i++) {
                        pdus[i] = pduObjs[i];
                        msgs[i] = SmsMessage.createFromPdu(pdus[i]);
                    }
                    return msgs;
                }
            } catch (OutOfMemoryError e) {
                logger.error(e.getMessage());
            }
            return null;
        }
    }
}
