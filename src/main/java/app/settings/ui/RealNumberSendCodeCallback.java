/*
 * Handles the result of asking for a verification code. Both outcomes are tracked as control
 * events under the page name, with the activity's tracking parameters. Success also shows a toast
 * and refreshes the send-code button. Failure only shows a toast.
 */
package app.settings.ui;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;

import app.common.ControlEventTracker;

public class RealNumberSendCodeCallback extends SecretNumberCallback {

    public final IxnelorRealNumberSetActivity activity;

    public RealNumberSendCodeCallback(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        ControlEventTracker.commitControlEventWithUrlAndControl(IxnelorRealNumberSetActivity.PAGE_NAME, "sendVerifyCodeSuccess", activity.buildTrackParams());
        activity.toast("验证码已发送");
        // Only success refreshes the button; a failed send leaves it as it was.
        activity.refreshSendCodeButton();
    }

    @Override
    public void onFailure(String message) {
        ControlEventTracker.commitControlEventWithUrlAndControl(IxnelorRealNumberSetActivity.PAGE_NAME, "sendVerifyCodeFail", activity.buildTrackParams());
        activity.toast("验证码发送失败");
    }

}
