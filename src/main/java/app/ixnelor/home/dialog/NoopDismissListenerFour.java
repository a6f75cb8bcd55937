/*
 * Dismiss listener that takes no action when the dialog closes; the activity argument is not
 * stored.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class NoopDismissListenerFour implements DialogInterface.OnDismissListener {
    public NoopDismissListenerFour(IxnelorHomeActivity activity) { }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 留空
    }
}
