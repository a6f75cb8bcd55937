/*
 * Dialog button handler that closes the dialog and invalidates all of the settings screen's
 * bindings, so its views rebind to current values.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

public class SettingRefreshListener implements DialogInterface.OnClickListener {
    public final IxnelorSettingActivity activity;

    public SettingRefreshListener(IxnelorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.binding.invalidateAll();
    }
}
