/*
 * Handles the result of code verification. Success is tracked, shown as a toast, navigates to the
 * home page, sends a local home-refresh broadcast and closes the screen. Failure is tracked and
 * shown as a toast, and the screen stays open so the user can try again.
 */
package app.settings.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;

import app.common.ControlEventTracker;
import app.common.Navigator;
import util.string.StringHelper;

public class RealNumberVerifyCallback extends SecretNumberCallback {

    public final IxnelorRealNumberSetActivity activity;

    public RealNumberVerifyCallback(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        ControlEventTracker.commitControlEventWithUrlAndControl(IxnelorRealNumberSetActivity.PAGE_NAME, "verifyCodeSuccess", activity.buildTrackParams());
        activity.toast("绑定成功");
        Navigator.from(activity).navigateTo("https://shop.example/ixnelor/home.htm");
        // The broadcast goes through LocalBroadcastManager, so only receivers in this app process
        // get it.
        StringHelper.sendLocalBroadcast("com.syrelia.mytel.home.refresh", LocalBroadcastManager.getInstance(activity));
        // Finishing comes last, so the activity is still there as the context for the navigation
        // and the broadcast.
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        ControlEventTracker.commitControlEventWithUrlAndControl(IxnelorRealNumberSetActivity.PAGE_NAME, "verifyCodeFail", activity.buildTrackParams());
        // The screen stays open, so the user can enter the code again.
        activity.toast("验证失败");
    }

}
