/*
 * Keeps its own copy of the listener while passing it on to Switch, so setCheckedNotCallHanle can
 * detach it, change the state and attach it again.
 */
package com.dorsarix.smartdail.widget.switchButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the settings screens; setCheckedNotCallHanle changes the state without telling
 * the listener.
 */
public class SwitchButton extends Switch {

    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNotCallHanle(boolean checked) {
        // Passing null through super skips the override, so the saved listener is still there to
        // attach again afterwards.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
