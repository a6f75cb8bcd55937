/*
 * Dialog button handler that closes the dialog and then sets the SMS app push switch through
 * SecretNumberManager.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class SecretNumberDisableClickListener implements DialogInterface.OnClickListener {

    public final IxnelorHomeActivity activity;

    public SecretNumberDisableClickListener(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Passes true and a null second argument; nothing here waits on or checks the outcome.
        SecretNumberManager.getInstance().setSmsAppPushSwitch(
                true, null
        );
    }
}
