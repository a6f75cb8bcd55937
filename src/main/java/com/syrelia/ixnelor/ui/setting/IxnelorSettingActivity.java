/*
 * Runs the settings screen through its data binding and responds to the secret switch. Switching
 * on opens the protocol dialog, whose positive button goes to EnableSecretNumberListener and whose
 * negative button goes to SettingRefreshListener; switching off shows loading and calls
 * setSmsAppPushSwitch(false) with EnableResultCallback. A login receiver registered in onCreate
 * and unregistered in onDestroy makes the binding re-evaluate on login changes.
 */
package com.syrelia.ixnelor.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.ixnelor.databinding.SettingActivityBinding;
import app.message.listeners.ProtocolDialogBuilder;
import app.resource.drawable.LayoutRes;
import app.settings.ui.EnableResultCallback;
import app.settings.ui.EnableSecretNumberListener;
import app.settings.ui.SettingRefreshListener;

/**
 * Settings of the secret number (…/ixnelor/setting.htm). The rows are handled by the binding;
 * this screen turns the "106 via app push" switch: on asks consent in the protocol dialog first,
 * off is sent at once. Login changes redraw the account row.
 */
public class IxnelorSettingActivity extends MytelBaseActivity {

    public SettingActivityBinding binding;

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // invalidateAll makes the binding recompute every layout expression, so rows that
            // depend on the login state redraw.
            binding.invalidateAll();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_setting);
        // The activity is set on the binding before anything else, so layout expressions that
        // refer to it can be evaluated.
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("设置");
        binding.secretSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked state that already matches the manager's smsAppPushSwitch starts
                // neither a dialog nor a request.
                if (isChecked == SecretNumberManager.getInstance().smsAppPushSwitch) {
                    return;
                }
                // Turning the switch on sends nothing yet; the request waits for the dialog's
                // positive button, and the negative button's listener receives this activity.
                if (isChecked) {
                    ProtocolDialogBuilder dialogBuilder = new ProtocolDialogBuilder(false, IxnelorSettingActivity.this);
                    dialogBuilder.builder.setPositiveButton("确定", new EnableSecretNumberListener(IxnelorSettingActivity.this));
                    dialogBuilder.builder.setNegativeButton("取消", new SettingRefreshListener(IxnelorSettingActivity.this));
                    dialogBuilder.createDialog();
                } else {
                    // Loading is shown before the request, and EnableResultCallback receives this
                    // activity to handle the result.
                    showLoading();
                    SecretNumberManager.getInstance().setSmsAppPushSwitch(false, new EnableResultCallback(IxnelorSettingActivity.this));
                }
            }
        });
        // Registered here and paired with the unregister in onDestroy, which runs before
        // super.onDestroy.
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
    }

    @Override
    public void onDestroy() {
        LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
        super.onDestroy();
    }
}
