/*
 * Collects a mobile number, confirms it in doubleCardDialog and then verifies it. Its dialog
 * buttons and network callbacks are separate listener classes that take this activity and call
 * back into its public members. tokenListener sends a carrier token through verifyNumberDirectly
 * and shows confirmDialog on success; each failure path posts RealNumberSetRunnable to the UI
 * thread. The confirm button sends the typed code through verifyCode, and the send button is
 * locked out for a time counted from the send time stored in IxnelorPrefs.
 */
package com.syrelia.ixnelor.ui.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.syrelia.ixnelor.NsMobileVerifyListener;
import com.syrelia.ixnelor.SecretCodeSendListener;
import com.syrelia.ixnelor.SecretCodeVerifyListener;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.mytel.base.MytelBaseActivity;

import app.ixnelor.databinding.ActivityRealNumberSetBinding;
import app.ixnelor.db.IxnelorPrefs;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;
import app.secret.cache.SecretNumberRequests;
import app.settings.ui.ConfirmOkDialog;
import app.settings.ui.DoubleCardAlertDialog;
import app.settings.ui.RealNumberClearClickListener;
import app.settings.ui.RealNumberSendCodeCallback;
import app.settings.ui.RealNumberSetClickListener;
import app.settings.ui.RealNumberSetRunnable;
import app.settings.ui.RealNumberSubmitClickListener;
import app.settings.ui.RealNumberVerifyCallback;

/**
 * Binds or corrects the real number (…/realNumberSet.htm). The number is confirmed in the
 * double-card dialog, then checked by the carrier's one-click number check when it has passed,
 * otherwise by an SMS code (secret.code.send / secret.code.verify). A verified number is stored in
 * SP_IXNELOR_REAL_NUMBER by the listeners, and the app goes to the secret-number home.
 */
public class IxnelorRealNumberSetActivity extends MytelBaseActivity {

    public static final String PAGE_NAME = IxnelorRealNumberSetActivity.class.getName();

    /** Seconds before another code may be requested. */
    private static final long RESEND_INTERVAL = 60 * 1000L;

    /** Carrier one-click number check: gives a token for the SIM's own number. */
    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String reason);
    }

    /**
     * The carrier's one-click check. No carrier gateway answers on this device, so it reports
     * failure and the screen falls back to the SMS code.
     */
    public static class GatewayAuthHelper {
        /**
         * Ignores timeoutMillis and calls onTokenFailed at once on the caller's thread.
         */
        public void getVerifyToken(int timeoutMillis, TokenListener listener) {
            listener.onTokenFailed("gateway unavailable");
        }
    }

    public ActivityRealNumberSetBinding binding;
    public DoubleCardAlertDialog doubleCardDialog;
    public ConfirmOkDialog confirmDialog;
    public GatewayAuthHelper authHelper = new GatewayAuthHelper();
    public boolean gatewayAuthPassed = false;
    public TextView sendButton;
    /**
     * The running countdown, or null before the first one; it is cancelled before a new one starts
     * and in onDestroy.
     */
    public CountDownTimer resendTimer;

    /**
     * Receives the outcome of a token request; both the token failure and a rejected server check
     * end in RealNumberSetRunnable on the UI thread.
     */
    public TokenListener tokenListener = new TokenListener() {
        @Override
        public void onTokenSuccess(String token) {
            // The number is read from the input at the moment the token arrives, not when the
            // request started.
            final String number = getPhoneNumber();
            SecretNumberRequests.verifyNumberDirectly(number, token, new NsMobileVerifyListener(SecretNumberManager.getInstance(), number, new SecretNumberCallback() {
                @Override
                public void onSuccess(Object o) {
                    // On a passed check the loading state is cleared and confirmDialog opens; its
                    // positive button runs RealNumberSetClickListener.
                    hideLoading();
                    confirmDialog.show();
                }

                @Override
                public void onFailure(String reason) {
                    runOnUiThread(new RealNumberSetRunnable(IxnelorRealNumberSetActivity.this));
                }
            }));
        }

        @Override
        public void onTokenFailed(String reason) {
            runOnUiThread(new RealNumberSetRunnable(IxnelorRealNumberSetActivity.this));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout first, since the findViewById calls below need the views to exist.
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_real_number_set);
        setSupportActionBar((Toolbar) findViewById(ViewIds.ixnelor_realnumber_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("本机号码");

        // Both dialogs are built once here and reused for every attempt.
        doubleCardDialog = new DoubleCardAlertDialog(this);
        doubleCardDialog.findViewById(ViewIds.ixnelor_doublecard_positive).setOnClickListener(new RealNumberSubmitClickListener(this));
        doubleCardDialog.findViewById(ViewIds.ixnelor_doublecard_negative).setOnClickListener(new RealNumberClearClickListener(this));
        confirmDialog = new ConfirmOkDialog(this);
        confirmDialog.findViewById(ViewIds.ixnelor_confirm_positive).setOnClickListener(new RealNumberSetClickListener(this));

        // Prefills the input with the saved number when there is one.
        String realNumber = IxnelorPrefs.getIxnelorRealNumber();
        if (!TextUtils.isEmpty(realNumber)) {
            binding.phoneInput.setText(realNumber);
        }
        sendButton = (TextView) findViewById(ViewIds.ixnelor_realnumber_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog opens only for a valid number; otherwise isPhoneNumberValid
                // has already shown its toast.
                if (isPhoneNumberValid()) {
                    doubleCardDialog.numberText.setText(getPhoneNumber());
                    doubleCardDialog.show();
                }
            }
        });
        findViewById(ViewIds.ixnelor_realnumber_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before the code, so an invalid number shows only the
                // number toast, even when the code is empty.
                String code = binding.verifyCodeInput.getText().toString().trim();
                if (!isPhoneNumberValid()) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                String number = getPhoneNumber();
                SecretNumberRequests.verifyCode(number, code, new SecretCodeVerifyListener(SecretNumberManager.getInstance(), number, new RealNumberVerifyCallback(IxnelorRealNumberSetActivity.this)));
            }
        });
        refreshSendCodeButton();
    }

    public String getPhoneNumber() {
        // Strips spaces, so "139 1234 5678" becomes "13912345678".
        return binding.phoneInput.getText().toString().replace(" ", "");
    }

    public boolean isPhoneNumberValid() {
        // Accepts exactly 11 digits starting with 1: "13912345678" passes, while "+8613912345678"
        // fails on the plus sign and its length.
        if (!getPhoneNumber().matches("1\\d{10}")) {
            toast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** Requests the SMS code for the typed number; the code input is shown once it is sent. */
    public static void sendVerifyCode(IxnelorRealNumberSetActivity activity) {
        // Static with the activity passed in, so listener classes holding only the activity can
        // call it.
        if (!activity.isPhoneNumberValid()) {
            return;
        }
        // The code field is shown before the request is answered.
        activity.binding.verifyCodeLayout.setVisibility(View.VISIBLE);
        SecretNumberRequests.sendVerifyCode(activity.getPhoneNumber(), new SecretCodeSendListener(SecretNumberManager.getInstance(), new RealNumberSendCodeCallback(activity)));
    }

    /** The send button waits out the resend interval counted from the last code sent. */
    public void refreshSendCodeButton() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Example: with the last send at T and now at T + 15000, left = T + 60000 − (T + 15000) =
        // 45000, so the button stays off for 45 seconds. left <= 0 means the interval is over, and
        // left > RESEND_INTERVAL means the stored time is ahead of the clock; both re-enable the
        // button.
        long left = IxnelorPrefs.getIxnelorCodeSendTime() + RESEND_INTERVAL - System.currentTimeMillis();
        if (left <= 0 || left > RESEND_INTERVAL) {
            sendButton.setEnabled(true);
            sendButton.setText("获取验证码");
            return;
        }
        sendButton.setEnabled(false);
        // Ticks every 1000 ms, and the label shows seconds rounded down, so 44999 ms displays as
        // "44s".
        resendTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText("获取验证码");
            }
        }.start();
    }

    /** Tracking parameters of this page's events: the number being bound. */
    public String buildTrackParams() {
        // Joins the text without encoding: "13912345678" gives "number=13912345678".
        return "number=" + getPhoneNumber();
    }

    @Override
    public void onDestroy() {
        // Cancelled here so no further ticks or onFinish touch the button after the screen is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
