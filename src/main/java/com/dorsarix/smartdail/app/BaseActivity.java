/*
 * Base activity whose resume and pause are reported to TBS EasyTrace under the concrete subclass's
 * simple name. In onCreate each instance registers a local receiver, so one "FINISH" local
 * broadcast finishes every living activity built on this class. onDestroy unregisters that
 * receiver.
 */
package com.dorsarix.smartdail.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.statistic.TBS;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TBS.EasyTrace.easyTraceEnterManual(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TBS.EasyTrace.easyTraceLeaveManual(this, getClass().getSimpleName());
    }

    /**
     * Set in onCreate and unregistered in onDestroy. Only LocalBroadcastManager broadcasts in this
     * process reach it.
     */
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already admits only "FINISH", so this check only guards against other
                // intents.
                if ("FINISH".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("FINISH"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so a late "FINISH" can't call finish on a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
