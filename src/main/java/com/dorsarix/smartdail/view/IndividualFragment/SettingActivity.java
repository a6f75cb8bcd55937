/*
 * Runs the settings screen: version line, account nick, bound phone number, SIM choice on dual-SIM
 * devices, SMS send mode and a QR code image fetched in the background. onCreate builds the views
 * and starts the QR load, and onResume rereads the phone number and nick each time the screen
 * returns, for example after VerifyNoActivity. Row taps open dialogs for logout, number change and
 * SIM choice, start SMSSettingActivity for a result that relabels the send mode, or run an update
 * check. Both background jobs use ProgressDialogHandle: handleData assigns appInfo or updateInfo,
 * and updateUI reads that field.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.view.individualFragment.VerifyNoActivity;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.AppConfig;
import com.dorsarix.smartdail.utils.ImageLoader;
import com.dorsarix.smartdail.utils.NetworkUtil;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoResponseData;
import com.dorsarix.smartdail.service.UpdateService;
import com.dorsarix.smartdail.view.MainActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class SettingActivity extends EasyTraceActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    private RelativeLayout accountRL;
    private TextView accountText;
    private RelativeLayout phoneRL;
    private TextView phoneText;
    private TextView simCardText;
    private RelativeLayout aboutRL;
    private RelativeLayout updateRL;
    private RelativeLayout simCardRL;
    private SwitchButton experienceSwitch;
    /**
     * Holds the logout dialog or the most recent update dialog. LogoutListener,
     * UpdateDismissListener and UpdateConfirmListener all dismiss through this field, so they
     * close whichever of these was created last.
     */
    private AliDialog mAlertDialog;
    private AliDialog simDialog;
    private AliDialog phoneDialog;
    private Activity mActivity;
    private ImageLoader imageLoader;
    /**
     * Refreshed in every onResume. The SIM dialog title is built from it, so it shows the number
     * as of the last resume.
     */
    private String phoneNum;
    private String mNick;
    private TextView versionText;
    private TextView smsSendTypeText;
    private RelativeLayout smsSendTypeRL;
    private ScrollView scrollView;
    /**
     * Assigned by checkUpdate's handleData and read by its updateUI when picking and filling the
     * update dialog.
     */
    private MtopDorsarixSecretItemInfoResponseData updateInfo;
    /**
     * Assigned by loadQrCode's handleData. Its app URL is the address the QR image is loaded from.
     */
    private MtopDorsarixSecretItemInfoResponseData appInfo;
    private ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_setting);
        mActivity = this;
        // Must run before loadQrCode, because the QR job's updateUI uses qrCodeImage and
        // imageLoader, which are assigned here.
        initViews();
        loadQrCode();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.titleBackIV);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTextTV);
        titleText.setText("设置");
        versionText = (TextView) findViewById(R.id.versionTV);
        versionText.setText("—— 版本 " + NetworkUtil.getVersionName() + " ——");
        scrollView = (ScrollView) findViewById(R.id.settingSV);
        qrCodeImage = (ImageView) findViewById(R.id.QRCodeWV);
        accountRL = (RelativeLayout) findViewById(R.id.settingAccountRL);
        accountText = (TextView) findViewById(R.id.settingAccountTV);
        phoneRL = (RelativeLayout) findViewById(R.id.settingPhoneRL);
        phoneRL.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.settingPhoneTV);
        simCardText = (TextView) findViewById(R.id.settingSimCardTV);
        aboutRL = (RelativeLayout) findViewById(R.id.settingAboutRL);
        aboutRL.setOnClickListener(this);
        updateRL = (RelativeLayout) findViewById(R.id.settingUpdateRL);
        updateRL.setOnClickListener(this);
        experienceSwitch = (SwitchButton) findViewById(R.id.settingExperienceSBT);
        // Shown checked on every open; PreferenceHelper is written only when the user toggles the
        // switch.
        experienceSwitch.setCheckState(true);
        accountRL.setOnClickListener(this);
        simCardRL = (RelativeLayout) findViewById(R.id.settingSimCardRL);
        simCardRL.setOnClickListener(this);
        smsSendTypeRL = (RelativeLayout) findViewById(R.id.settingSMSSendTypeRL);
        smsSendTypeRL.setOnClickListener(this);
        smsSendTypeText = (TextView) findViewById(R.id.settingSMSSendTypeTV);

        experienceSwitch.SetOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                TBS.Page.ctrlClicked(CT.Check, "ChangeExperienceStatus" + (CheckState ? "On" : "Close"));
                PreferenceHelper.setUserFriendlyExperience(CheckState);
            }
        });
        // The SIM row is shown only on dual-SIM devices. A stored 0 labels it as the first card
        // and 1 as the second. Any other value keeps the layout's text.
        if (NetworkUtil.isDualSim()) {
            simCardRL.setVisibility(View.VISIBLE);
            if (PreferenceHelper.getUserSelectSim() == 0) {
                simCardText.setText("卡1");
            } else if (PreferenceHelper.getUserSelectSim() == 1) {
                simCardText.setText("卡2");
            }
        }
        // Uses the same mapping as SMSSettingActivity: -1 ask, 0 normal, 1 no-trace. Other values
        // leave the layout's default label.
        switch (PreferenceHelper.getSMSSentType()) {
            case -1:
                smsSendTypeText.setText(R.string.sms_always_ask_me);
                break;
            case 0:
                smsSendTypeText.setText(R.string.sms_normal_send);
                break;
            case 1:
                smsSendTypeText.setText(R.string.sms_notrace_send);
                break;
        }

        // Gives loadQrCode a loader with a disk cache directory named QR inside the app's private
        // files directory.
        imageLoader = new ImageLoader(getApplicationContext());
        imageLoader.setDiskCacheEnabled(true);
        imageLoader.setCacheDir(getFilesDir().getAbsolutePath() + "/QR");
    }

    @Override
    protected void onResume() {
        // Returns the scroll position to the top on every resume, including after coming back from
        // a dialog-launched screen.
        scrollView.smoothScrollTo(0, 0);
        phoneNum = PreferenceHelper.getUserPhoneNum();
        // Compares the label's old text before overwriting it. If the label showed number A and
        // the stored number is now B, a toast confirms the change and the label becomes B. An
        // empty label or an unchanged number gives no toast.
        if (!TextUtils.isEmpty(phoneText.getText()) && !phoneText.getText().equals(phoneNum)) {
            new MyToast(mActivity).showinfo(getString(R.string.change_num_success));
        }
        phoneText.setText(phoneNum);
        // Nothing in this class makes the phone row visible again, so once hidden it stays hidden
        // while this activity lives.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneRL.setVisibility(View.GONE);
        }
        mNick = PreferenceHelper.getNick();
        // Without a nick, both the account and phone rows are hidden, whatever the phone check
        // above decided.
        if (TextUtils.isEmpty(mNick)) {
            accountRL.setVisibility(View.GONE);
            phoneRL.setVisibility(View.GONE);
        } else {
            accountText.setText(mNick);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout confirmation. The negative action is UpdateDismissListener(false), which only
            // closes mAlertDialog (here the logout dialog). The positive action is LogoutListener.
            case R.id.settingAccountRL:
                mAlertDialog = CreateDialog.alertDialog(
                        this,
                        "",
                        getString(R.string.logout_hint),
                        null,
                        null,
                        new UpdateDismissListener(false),
                        new LogoutListener());
                break;
            case R.id.settingPhoneRL:
                phoneDialog = CreateDialog.alertDialog(
                        this,
                        "",
                        getString(R.string.change_num_hint),
                        "取消",
                        "更换",
                        new CancelListener(),
                        new ChangePhoneListener());
                break;
            // The confirm listener closes the dialog and relabels the row from the SIM value then
            // stored in PreferenceHelper.
            case R.id.settingSimCardRL:
                TBS.Page.ctrlClicked(CT.Button, "ChangeSim");
                simDialog = CreateDialog.selectSimDialog(mActivity,
                        getString(R.string.change_sim_title_0) + phoneNum + getString(R.string.change_sim_title_1),
                        getString(R.string.change_sim_hint),
                        getString(R.string.confirm),
                        new SimChangeConfirmListener());
                break;
            case R.id.settingSMSSendTypeRL: {
                TBS.Page.ctrlClicked(CT.Button, "ChangeSMSStatus");
                Intent intent = new Intent();
                intent.setClass(mActivity, SMSSettingActivity.class);
                // Request code 1 is passed, but onActivityResult branches only on the result code.
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.settingAboutRL: {
                TBS.Page.ctrlClicked(CT.Button, "About");
                Intent mIntent = new Intent(this, HybridActivity.class);
                mIntent.putExtra("INTENT_EXTRA_URL", getString(R.string.version_intro_url));
                mIntent.putExtra("INTENT_EXTRA_TAG", 2);
                startActivity(mIntent);
                break;
            } case R.id.settingUpdateRL: {
                // 检查更新
                TBS.Page.ctrlClicked(CT.Button, "UpdateVersion");
                // Tracking comes first. checkUpdate then shows a hint toast before the background
                // fetch starts.
                checkUpdate();
                break;
            } case R.id.titleBackIV:
                finish();
                break;
        }
    }

    /**
     * Branches only on resultCode, so any OK result is read as SMS_SEND_TYPE. Here only
     * SMSSettingActivity is started for a result, and it always attaches the bundle when it sets
     * OK. A missing key would read as 0 and show the normal label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                int type = data.getExtras().getInt("SMS_SEND_TYPE");
                switch (type) {
                    case -1:
                        smsSendTypeText.setText(R.string.sms_always_ask_me);
                        break;
                    case 0:
                        smsSendTypeText.setText(R.string.sms_normal_send);
                        break;
                    case 1:
                        smsSendTypeText.setText(R.string.sms_notrace_send);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs out from the confirm button. It closes the dialog, sets the app-wide logout flag,
     * clears the stored session, switches the main screen's content, then closes this screen.
     */
    private class LogoutListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TBS.Page.ctrlClicked(CT.Button, "Logout");
            AliDialog.dismiss(SettingActivity.this, mAlertDialog);
            AppConfig.setLogoutFlag(true);
            // Click listeners already run on the UI thread, and runOnUiThread runs the task at
            // once in that case, so the session is cleared before the fragment switch below.
            SettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SessionManager.clearUserSessionInfo(SettingActivity.this);
                }
            });
            // Uses MainActivity's static switcher to show a new InitFragment in place of the
            // fragment at index 3 of MainActivity's static list.
            MainActivity.fragmentSwitcher.switchContent(MainActivity.fragments.get(3), new InitFragment());
            finish();
        }
    }

    // "更换"按钮监听
    private class ChangePhoneListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TBS.Page.ctrlClicked(CT.Button, "ChangePhoneNum");
            Intent mIntent = new Intent(mActivity, VerifyNoActivity.class);
            startActivity(mIntent);
            phoneDialog.dismiss();
        }
    }

    // "取消"按钮监听
    private class CancelListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            phoneDialog.dismiss();
        }
    }

    // 确认切换卡监听
    private class SimChangeConfirmListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            simDialog.dismiss();
            if (PreferenceHelper.getUserSelectSim()== 0) {
                simCardText.setText("卡1");
            } else if (PreferenceHelper.getUserSelectSim()== 1) {
                simCardText.setText("卡2");
            }
        }

    }

    // 关闭对话框监听，强制更新时退出
    private class UpdateDismissListener implements View.OnClickListener {
        private boolean forceUpdate;
        public UpdateDismissListener(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(View v) {
            AliDialog.dismiss(mActivity, mAlertDialog);
            if (forceUpdate) {
                finish();
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
            }
        }

    }

    // 升级确认监听
    private class UpdateConfirmListener implements View.OnClickListener {

        String mUrl;
        private boolean forceUpdate;
        public UpdateConfirmListener(String url, boolean forceUpdate) {
            this.mUrl = url;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(View v) {
            Intent updateIntent = new Intent(mActivity, UpdateService.class);
            updateIntent.putExtra("url", mUrl);
            startService(updateIntent);
            AliDialog.dismiss(mActivity, mAlertDialog);
            if (forceUpdate) {
                finish();
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
            }
        }

    }

    /**
     * Runs at every onCreate. It fetches the app info in the background, then loads the QR image
     * from its URL.
     */
    private void loadQrCode() {
        ProgressDialogHandle updateHandle = new ProgressDialogHandle(
                mActivity) {
            @Override
            public void updateUI() {
                if (qrCodeImage != null) {
                    String url = "";
                    // Falls back to an empty URL when no info or no URL came back. The callback
                    // below replaces the image only when a bitmap arrives, otherwise the layout's
                    // image stays.
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.getXhAppUrl())) {
                        url = appInfo.getXhAppUrl();
                    }
                    imageLoader.loadImage(url, true, new ImageLoader.ImageCallback() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap, String imagePath) {
                            if (bitmap != null) {
                                qrCodeImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            @Override
            public void handleData() {
                appInfo = RequestManager.getItemInfo();
            }

            @Override
            public String[] initialContent() {
                return null;
            }
        };
        updateHandle.start(0);
    }

    /**
     * Each run replaces updateInfo and, when an update is offered, mAlertDialog.
     */
    private void checkUpdate() {
        new MyToast(mActivity).showinfo(getString(R.string.update_hint));
        ProgressDialogHandle updateHandle = new ProgressDialogHandle(
                mActivity) {
            @Override
            public void updateUI() {
                // Type 1 offers an optional update: both listeners get false, so either button
                // leaves this screen open. Type 2 passes true to both, so either button finishes
                // the screen and broadcasts FINISH. Any other value only shows a no-update toast.
                switch (AppConfig.checkUpdateType(updateInfo)) {
                    case 1:
                        mAlertDialog = CreateDialog.updateDialog(mActivity,
                                getString(R.string.update_title), getString(R.string.need_update_hint),
                                new UpdateDismissListener(false), new UpdateConfirmListener(updateInfo
                                .getAndroidUpdateUrl(), false), updateInfo
                                .getAndroidHint());
                        break;
                    case 2:
                        mAlertDialog = CreateDialog.updateDialog(mActivity,
                                getString(R.string.update_title), getString(R.string.need_force_update_hint),
                                new UpdateDismissListener(true), new UpdateConfirmListener(updateInfo
                                .getAndroidUpdateUrl(), true), updateInfo
                                .getAndroidHint());
                        break;
                    default:
                        new MyToast(mActivity).showinfo(getString(R.string.not_need_update_hint));
                        break;
                }
            }

            @Override
            public void handleData() {
                updateInfo = RequestManager.getItemInfo();
            }

            @Override
            public String[] initialContent() {
                return null;
            }
        };
        updateHandle.start(0);
    }
}
