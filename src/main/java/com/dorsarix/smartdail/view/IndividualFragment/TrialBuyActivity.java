/*
 * Shows a prompt screen with a trial button and a buy button whose behaviour depends on the
 * "phone" extra. With no phone number the texts change, the trial button opens number verification
 * and the buy button logs the user out and opens login. With a number, loadSecretNumbers fetches
 * trial eligibility and the secret-number list on a worker thread, then disables buttons and sets
 * a page status on the UI thread. The buttons then open a web page in HybridActivity through
 * openTrialPage or openBuyPage, and every navigation finishes this activity.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.view.individualFragment.VerifyNoActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.AppConfig;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.NetworkUtil;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretTryAbilityResponseData;
import com.dorsarix.smartdail.view.MainActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class TrialBuyActivity extends EasyTraceActivity implements View.OnClickListener{
    public static DorsaRixLog logger = DorsaRixLog.getLogger(TrialBuyActivity.class.getSimpleName());

    private TextView titleText;
    private TextView trialRemindText,trialRemindHintText,trialText, buyText, buyHintText;
    private LinearLayout trialLayout;
    /**
     * Both responses are filled on the worker thread in loadSecretNumbers and read only inside the
     * runnable that it later posts to the UI thread.
     */
    private MtopDorsarixSecretTryAbilityResponseData tryAbilityData;
    private MtopDorsarixSecretNoGetResponseData secretNoData;
    /**
     * Null or empty selects the verification/logout mode in initViews and onClick; when set, the
     * loop in loadSecretNumbers can call equals on it without a null check.
     */
    private String phoneNumber;
    private ImageView titleBackIcon;
    /**
     * Created on the UI thread by the first runnable in loadSecretNumbers and dismissed by the
     * second.
     */
    private AliDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_trialbuy);
        // Null when the extra is absent; TextUtils.isEmpty treats null and empty alike, so both
        // lead to the same mode.
        phoneNumber=getIntent().getStringExtra("phone");
        initViews();
    }

    private void initViews() {
        titleBackIcon = (ImageView) findViewById(R.id.titleBackIV);
        titleBackIcon.setVisibility(View.VISIBLE);
        titleBackIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTextTV);
        titleText.setText("提示");
        trialRemindText = (TextView) findViewById(R.id.trialRemindTV);
        trialRemindText.setText(getString(R.string.num_nosecret0));
        trialRemindHintText = (TextView) findViewById(R.id.trialRemindHintTV);
        trialLayout = ((LinearLayout) findViewById(R.id.trialLL));
        trialText = (TextView) findViewById(R.id.trialTV);
        buyText = (TextView) findViewById(R.id.buyTV);
        buyHintText = (TextView) findViewById(R.id.buyHintTV);
        trialText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        // Without a number no request is made, and the screen is set up at once from the stored
        // user phone number.
        if(TextUtils.isEmpty(phoneNumber)){
            trialRemindHintText.setVisibility(View.GONE);
            trialRemindText.setText(PreferenceHelper.getUserPhoneNum()+getText(R.string.num_notry_hint0));
            trialText.setText(getString(R.string.num_notry_btn_hint0));
            buyText.setText(getString(R.string.login_change_hint));
        }else{
            loadSecretNumbers();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.trialTV:
                // Same emptiness test as initViews, so each button acts according to the label set
                // there.
                if(TextUtils.isEmpty(phoneNumber)){
                    TBS.Page.ctrlClicked(CT.Button, "ChangePhoneNum");
                    Intent it1 = new Intent(TrialBuyActivity.this,VerifyNoActivity.class);
                    startActivity(it1);
                    finish();
                }else{
                    TBS.Page.ctrlClicked(CT.Button, "GetTryNum");
                    openTrialPage();
                }
                break;
            case R.id.buyTV:
                if(TextUtils.isEmpty(phoneNumber)){
                    //注销
                    TBS.Page.ctrlClicked(CT.Button, "Logout");
                    AppConfig.setLogoutFlag(true);
                    // onClick runs on the UI thread, where runOnUiThread executes the runnable
                    // immediately, so the session is cleared before the fragment switch and the
                    // login launch below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SessionManager.clearUserSessionInfo(TrialBuyActivity.this);
                        }
                    });

                    // Uses MainActivity's static switcher and fragment list, so both must already
                    // be set up and the list must have an entry at index 3.
                    MainActivity.fragmentSwitcher.switchContent(MainActivity.fragments
                            .get(3), new InitFragment());

                    Intent it = new Intent(TrialBuyActivity.this,LoginActivity.class);
                    startActivity(it);
                    finish();
                }else{
                    TBS.Page.ctrlClicked(CT.Button, "BuyNum");
                    openBuyPage();
                }
                break;
            case R.id.titleBackIV:
                finish();
                break;
        }
    }
    /**
     * 加载号码信息
     */
    private void loadSecretNumbers() {
        Thread task = new Thread(new Runnable() {

            @Override
            public void run() {
                // Posted rather than run directly, because this code is on the worker thread and
                // views may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWaitingDialog = CreateDialog.waitingDialog(TrialBuyActivity.this, "");
                    }
                });
                // Both requests are made from the worker thread, so the UI thread is not held
                // while they run.
                tryAbilityData = RequestManager.invokeSecretTryAbility(phoneNumber);
                secretNoData = RequestManager.invokeGetSecretNoDetail(null, null);

                // Posted after the dialog runnable from the same thread, so the UI queue runs it
                // second and mWaitingDialog is already set when it is checked below.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Eligibility arrives as a string; only the exact text "false" disables
                        // the trial button, and a null response leaves it enabled.
                        if (tryAbilityData != null && "false".equals(tryAbilityData.getResult())) {
                            trialText.setEnabled(false);
                        }

                        if ((secretNoData != null) && (secretNoData.getResult() != null)
                                && (secretNoData.getResult().size() != 0)) {

                            // Exactly five entries disable both buttons and show the no-buy hint;
                            // any other non-zero size leaves them as they are.
                            if (secretNoData.getResult().size() == 5) {
                                buyHintText.setText(getString(R.string.num_nobuy_hint));
                                buyText.setEnabled(false);
                                trialText.setEnabled(false);
                            }

                            // Ends with 104 if any entry is EXPIRED for this phone number, since
                            // the loop breaks there, and with 102 if none is. E.g. entries [other,
                            // matching-expired] set 102 then 104 and stop, while [other, other]
                            // leave 102. A null or empty list leaves mPageStatus untouched.
                            for (SecretNoDetailBean mSecretNoDetailBean : secretNoData.getResult()) {
                                if ("EXPIRED".equals(mSecretNoDetailBean.getStatus()) && phoneNumber.equals(mSecretNoDetailBean.getPhoneNo())) {
                                    DailApplication.mPageStatus = 104;
                                    if (trialRemindText != null) {
                                        trialRemindText.setText(getString(R.string.num_nosecret0) + phoneNumber + getString(R.string.num_nosecret3));
                                    }
                                    break;
                                }
                                else {
                                    DailApplication.mPageStatus = 102;
                                }
                            }
                        }
                        // Runs whatever the requests returned, so a null response still closes the
                        // waiting dialog.
                        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                            mWaitingDialog.dismiss();
                        }
                    }
                });
            }
        });
        task.start();
    }

    private void openTrialPage() {
        // When offline, shows a toast and stays on this screen without starting anything.
        if (!NetworkUtil.isNetworkAvailable()) {
            new MyToast(this).showinfo(getString(R.string.nonet_hint));
            return;
        }
        Intent it;
        it = new Intent(this, HybridActivity.class);
        // The first argument to getH5Url is 1 here and 0 in openBuyPage, which is the only
        // difference between the two methods.
        it.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(1, phoneNumber, null));
        startActivity(it);
        // finish removes this screen, so pressing back on the web page does not return here.
        finish();
    }
    private void openBuyPage() {
        if (!NetworkUtil.isNetworkAvailable()) {
            new MyToast(this).showinfo(getString(R.string.nonet_hint));
            return;
        }
        Intent it;
        it = new Intent(this, HybridActivity.class);
        it.putExtra("INTENT_EXTRA_URL", CommonUtils.getH5Url(0, phoneNumber, null));
        startActivity(it);
        finish();
    }
}
