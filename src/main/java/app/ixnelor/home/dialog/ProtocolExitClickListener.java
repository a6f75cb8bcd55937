/*
 * Cancel handler for the second protocol dialog: it ends the protocol activity with a cancelled
 * result and sends a local broadcast named BROADCAST_FINISH.
 */
package app.ixnelor.home.dialog;

import android.app.Activity;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity;

import util.string.StringHelper;

public class ProtocolExitClickListener implements View.OnClickListener {

    public final IxnelorProtocolActivity activity;

    public ProtocolExitClickListener(IxnelorProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        // The activity still works as a context here, since finish only schedules its closing.
        StringHelper.sendLocalBroadcast(
                "BROADCAST_FINISH",
                LocalBroadcastManager.getInstance(activity)
        );
    }
}
