/*
 * Handles the result of the first setSmsAppPushSwitch(true) request. On failure it rebinds the
 * settings screen and hides loading. On success it shows loading again and sends the same request
 * a second time, and EnableResultCallback reports the final outcome.
 */
package app.settings.ui;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

public class EnableSecretNumberCallback extends SecretNumberCallback {
    public final IxnelorSettingActivity activity;

    public EnableSecretNumberCallback(IxnelorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.binding.invalidateAll();
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        activity.showLoading();
        SecretNumberManager.getInstance().setSmsAppPushSwitch(true, new EnableResultCallback(activity));
    }
}
