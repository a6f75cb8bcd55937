/*
 * Dialog button handler that opens the real-number settings page through the settings activity's
 * navigator. It does not dismiss the dialog itself.
 */
package app.settings.ui;

import android.content.DialogInterface;

import app.common.Navigator;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;

public class OpenRealNumberSetListener implements DialogInterface.OnClickListener {
    public final IxnelorSettingActivity activity;

    public OpenRealNumberSetListener(IxnelorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.from(activity).navigateTo("https://app.example/ixnelor/realNumberSet.htm");
    }
}
