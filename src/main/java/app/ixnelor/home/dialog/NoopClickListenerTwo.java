/*
 * Dialog button handler with an empty click method; the activity argument is accepted but never
 * stored.
 */
package app.ixnelor.home.dialog;

import android.content.DialogInterface;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class NoopClickListenerTwo implements DialogInterface.OnClickListener {
    public NoopClickListenerTwo(IxnelorHomeActivity activity) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
