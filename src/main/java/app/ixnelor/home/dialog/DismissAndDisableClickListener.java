/*
 * Dialog button handler that closes the dialog and then asks the home activity's presenter to
 * refresh with false.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class DismissAndDisableClickListener implements DialogInterface.OnClickListener {

    public final IxnelorHomeActivity activity;

    public DismissAndDisableClickListener(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismissing first means the refresh starts only after the dialog has been closed.
        activity.presenter.performRefresh(false);
    }
}
