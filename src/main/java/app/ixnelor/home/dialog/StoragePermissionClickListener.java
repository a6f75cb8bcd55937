/*
 * Dialog button handler that closes the dialog and requests write access to external storage for
 * the home activity.
 */
package app.ixnelor.home.dialog;

import android.Manifest;
import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final IxnelorHomeActivity activity;

    public StoragePermissionClickListener(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // PermissionResultCallback refreshes the home screen after the answer, with true when
        // granted and false when denied.
        activity.requestPermission(
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new PermissionResultCallback(activity)
        );
    }
}
