/*
 * On each broadcast it gets, logs the intent's action and then asks LoginUtils to log in again.
 * Which broadcasts arrive depends on how the receiver is registered.
 */
package com.dorsarix.smartdail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.LoginUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(ConnectionChangeReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read for the log message before reLogin runs, so an intent without an
        // action throws here and reLogin is not reached.
        logger.info("ConnectionChangeReceiver! " + intent.getAction().toString());
        LoginUtils.reLogin();
    }
}
