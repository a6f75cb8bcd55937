package com.syrelia.mytel.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch that ignores a tap coming sooner than the switch interval after the last accepted one,
 * so a request started by a change is not sent twice. setSwitchInterval(0) lifts the limit.
 */
public class LimitedSwitch extends SwitchCompat {

    private long switchInterval = 1000;
    private long lastSwitchTime;

    public LimitedSwitch(Context context) {
        super(context);
    }

    public LimitedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchInterval(long interval) {
        this.switchInterval = interval;
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastSwitchTime != 0 && now - lastSwitchTime < switchInterval) {
            return false;
        }
        lastSwitchTime = now;
        return super.performClick();
    }
}
