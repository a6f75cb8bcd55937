/*
 * Confirm handler for the real-number settings screen. It closes the confirm dialog, navigates to
 * the home page and broadcasts a home-refresh action, then finishes the activity.
 */
package app.settings.ui;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.Navigator;
import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;
import util.string.StringHelper;

public class RealNumberSetClickListener implements View.OnClickListener {
    public final IxnelorRealNumberSetActivity activity;

    public RealNumberSetClickListener(IxnelorRealNumberSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        Navigator.from(activity).navigateTo("https://app.example/ixnelor/home.htm");
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        StringHelper.sendLocalBroadcast("com.syrelia.mytel.home.refresh", LocalBroadcastManager.getInstance(activity));
        activity.finish();
    }
}
