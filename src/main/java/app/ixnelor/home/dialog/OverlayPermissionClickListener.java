/*
 * Dialog button handler that opens the system settings screen where the user can let this app draw
 * over other apps.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final IxnelorHomeActivity activity;

    public OverlayPermissionClickListener(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure to launch, such as no activity handling the action, is swallowed so the
        // click does nothing instead of crashing.
        try {
            // The package: URI with this app's package name makes the settings screen open for
            // this app.
            activity.startActivity(
                    new Intent(
                            "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())
                    )
            );
        } catch (Exception e) {
            // Ignore
        }
    }
}
