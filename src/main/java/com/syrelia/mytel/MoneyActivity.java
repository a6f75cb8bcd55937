/*
 * Shows a timed splash ad, or skips straight to the home page. onCreate reads an expiry time from
 * remote config; if it is missing, unparseable or not in the future, the page goes home at once.
 * Otherwise onCreate binds the ad layout, loads the picture and starts a five-second countdown
 * that goes home when it ends. Tapping the image logs an event and opens the configured ad URL.
 * Tapping the skip button cancels the countdown and goes home. onPause cancels the countdown, and
 * any resume after the first goes home, so returning from the ad never restarts the timer.
 */
package com.syrelia.mytel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;

import app.common.ControlEventTracker;
import app.common.Navigator;
import app.res.strings.LayoutIds;
import e.e.a.c.advertise.AdvertiseBinding;
import androidx.databinding.DataBindingUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyActivity extends MytelBaseActivity {

    public static final String PAGE_NAME = MoneyActivity.class.getName();

    public AdvertiseBinding adView;

    /**
     * The timer runs 5000 ms and ticks every 1000 ms. The label shows millisUntilFinished / 1000 +
     * 1, so 4990 ms left shows 5 s and 980 ms shows 1 s.
     */
    public CountDownTimer skipTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            adView.advertiseButton.setText("跳过(" + (millisUntilFinished / 1000 + 1) + "s)");
        }

        @Override
        public void onFinish() {
            goHome();
        }
    };

    /**
     * Finishing right after navigating takes this page off the back stack, so Back from home does
     * not return to the ad.
     */
    public final void goHome() {
        Navigator.from(this).navigateTo("https://portal.example/home.htm");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The expiry time is read as twelve digits, year down to minute, in the yyyyMMddHHmm
        // pattern parsed below.
        String overDueTime = OrangeConfig.getInstance()
                                         .getConfig("dorsarix_splash_config", "overdue_time",
                                                    "");
        // The default is true, so an empty or unparseable value skips the ad.
        boolean overDue = true;
        if (!TextUtils.isEmpty(overDueTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            try {
                Date overDueDate = dateFormat.parse(overDueTime);
                Date now = new Date();
                // Only a strictly later expiry shows the ad; an expiry equal to the current
                // millisecond counts as overdue.
                if (overDueDate.getTime() > now.getTime()) {
                    overDue = false;
                }
            } catch (ParseException e) {
            }
        }
        if (overDue) {
            goHome();
            return;
        }
        // adView is bound only on this path, and the timer whose ticks use it is started only
        // afterwards.
        adView = (AdvertiseBinding) DataBindingUtil.setContentView(this, LayoutIds.activity_advertise);
        adView.advertiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event reads ad_url separately from the navigation below, so it
                // records the URL even when that URL is empty.
                ControlEventTracker.commitControlEventWithUrlAndControl(PAGE_NAME, "gotoAD",
                                                                        OrangeConfig.getInstance()
                                                                                    .getConfig(
                                                                                            "dorsarix_splash_config",
                                                                                            "ad_url",
                                                                                            ""));
                String adUrl = OrangeConfig.getInstance().getConfig("dorsarix_splash_config", "ad_url", "");
                if (!TextUtils.isEmpty(adUrl)) {
                    Navigator.from(MoneyActivity.this).navigateTo(adUrl);
                }
            }
        });
        adView.advertiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlEventTracker.commitControlEvent(PAGE_NAME, "jumpOver");
                skipTimer.cancel();
                goHome();
            }
        });
        String picUrl = OrangeConfig.getInstance()
                                    .getConfig("dorsarix_splash_config", "pic_url", "");
        // With no picture URL the image stays empty, but the countdown still runs and the skip
        // button still works.
        if (!TextUtils.isEmpty(picUrl)) {
            Phenix.instance().load(picUrl).into(adView.advertiseImage);
        }
        skipTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the countdown while the page is hidden; onResume then goes home instead
        // of restarting it.
        skipTimer.cancel();
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate and only clears the flag; any later resume, for
        // example after returning from the ad URL, goes home.
        if (!firstResume) {
            goHome();
        }
        firstResume = false;
    }
}
