/*
 * Accepts broadcasts without acting on them, since its onReceive body is empty.
 */
package com.dorsarix.smartdail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
