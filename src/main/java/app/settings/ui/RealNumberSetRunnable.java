/*
 * Ends the loading state, shows the verification-code layout and moves focus into the code input,
 * ready for the next step.
 */
package app.settings.ui;

import android.view.View;

import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;

public class RealNumberSetRunnable implements Runnable {

    public final IxnelorRealNumberSetActivity activity;

    public RealNumberSetRunnable(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.binding.verifyCodeLayout.setVisibility(View.VISIBLE);
        activity.binding.verifyCodeInput.requestFocus();
    }

}
