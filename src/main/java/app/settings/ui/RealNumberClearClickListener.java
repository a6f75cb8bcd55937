/*
 * Handles a click on the double-card dialog. It closes the dialog, empties the phone input and
 * puts focus back there so another number can be typed.
 */
package app.settings.ui;

import android.view.View;

import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;

public class RealNumberClearClickListener implements View.OnClickListener {

    public final IxnelorRealNumberSetActivity activity;

    public RealNumberClearClickListener(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doubleCardDialog.dismiss();
        activity.binding.phoneInput.setText("");
        activity.binding.phoneInput.requestFocus();
    }

}
