/*
 * Ends the push-switch request started by EnableSecretNumberCallback. On success or failure it
 * hides the loading indicator, shows a matching toast and invalidates all bindings so the settings
 * screen rebinds its views.
 */
package app.settings.ui;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

public class EnableResultCallback extends SecretNumberCallback {
    public final IxnelorSettingActivity activity;

    public EnableResultCallback(IxnelorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        activity.toast("设置失败");
        activity.binding.invalidateAll();
    }

    @Override
    public void onSuccess(Object result) {
        activity.hideLoading();
        activity.toast("设置成功");
        activity.binding.invalidateAll();
    }
}
