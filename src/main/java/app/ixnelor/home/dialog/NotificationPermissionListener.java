/*
 * Handles the dialog's button by sending this app's package name to the system notification
 * settings screen. The handler does not check which button was pressed.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

/**
 * Confirm button of the home's notification-permission dialog (API 26 and up): opens this app's
 * notification settings.
 */
public class NotificationPermissionListener implements DialogInterface.OnClickListener {

    public final IxnelorHomeActivity activity;

    public NotificationPermissionListener(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // startActivity throws on a device with no screen for this action. The exception is
        // swallowed so the dialog click never crashes the app.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
