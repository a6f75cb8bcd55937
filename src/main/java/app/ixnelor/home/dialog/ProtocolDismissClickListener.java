/*
 * Confirm handler for the second protocol dialog: it closes that dialog and reveals the protocol
 * panel in the activity.
 */
package app.ixnelor.home.dialog;

import android.view.View;

import com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity;

public class ProtocolDismissClickListener implements View.OnClickListener {

    public final IxnelorProtocolActivity activity;

    public ProtocolDismissClickListener(IxnelorProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.secondaryDialog != null) {
            // Plain dismiss, unlike the first dialog's handlers, which allow state loss.
            activity.secondaryDialog.dismiss();
        }
        activity.binding.protocolPanel.setVisibility(View.VISIBLE);
    }
}
