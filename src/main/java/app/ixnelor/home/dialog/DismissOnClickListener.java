/*
 * Dialog button handler that only closes the dialog it belongs to; the activity passed in is not
 * kept.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    public DismissOnClickListener(IxnelorHomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
