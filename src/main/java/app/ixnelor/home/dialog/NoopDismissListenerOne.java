/*
 * Dismiss listener that takes no action when the dialog closes; the activity argument is accepted
 * but not stored.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class NoopDismissListenerOne implements DialogInterface.OnDismissListener {
    public NoopDismissListenerOne(IxnelorHomeActivity activity) {
        super();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 留空
    }
}
