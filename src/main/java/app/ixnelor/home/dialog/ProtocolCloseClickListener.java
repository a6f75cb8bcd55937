/*
 * Click handler that closes the first protocol dialog, if one exists, and reveals the protocol
 * panel in the activity layout.
 */
package app.ixnelor.home.dialog;

import android.view.View;

import com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity;

public class ProtocolCloseClickListener implements View.OnClickListener {

    public final IxnelorProtocolActivity activity;

    public ProtocolCloseClickListener(IxnelorProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.protocolDialog != null) {
            // Allowing state loss avoids an exception when the activity state has already been
            // saved.
            activity.protocolDialog.dismissAllowingStateLoss();
        }
        activity.binding.protocolPanel.setVisibility(View.VISIBLE);
    }
}
