/*
 * Handles the submit button on the double-card dialog. It closes the dialog, then picks one of two
 * ways to verify the number.
 */
package app.settings.ui;

import android.view.View;

import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;

public class RealNumberSubmitClickListener implements View.OnClickListener {

    public final IxnelorRealNumberSetActivity activity;

    public RealNumberSubmitClickListener(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doubleCardDialog.dismiss();
        // If gateway auth passed and the code field is still hidden, a token is requested with an
        // argument of 5000. In every other case, a verification code is requested.
        if (activity.gatewayAuthPassed && activity.binding.verifyCodeLayout.getVisibility() == View.GONE) {
            activity.binding.phoneInput.getText().toString().replace(" ", "");
            // An invalid number stops here, before loading is shown.
            if (!activity.isPhoneNumberValid()) {
                return;
            }
            activity.showLoading();
            activity.authHelper.getVerifyToken(5000, activity.tokenListener);
        } else {
            // This is also the path once the code layout is visible or gateway auth has not
            // passed.
            IxnelorRealNumberSetActivity.sendVerifyCode(activity);
        }
    }

}
