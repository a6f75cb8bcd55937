/*
 * Dialog button handler that closes the dialog, shows loading and starts the enable chain. It
 * calls setSmsAppPushSwitch(true) with EnableSecretNumberCallback, which on success repeats the
 * request and reports through EnableResultCallback.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

public class EnableSecretNumberListener implements DialogInterface.OnClickListener {
    public final IxnelorSettingActivity activity;

    public EnableSecretNumberListener(IxnelorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoading();
        SecretNumberManager.getInstance().setSmsAppPushSwitch(true, new EnableSecretNumberCallback(activity));
    }
}
