/*
 * Callback run when the data update dialog finishes; it triggers a home-screen refresh through the
 * activity's presenter.
 */
package app.ixnelor.home.dialog;

import com.syrelia.ixnelor.ui.home.DataUpdateDialog;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class DataUpdateFinishedCallback implements DataUpdateDialog.Callback {

    public final IxnelorHomeActivity activity;

    public DataUpdateFinishedCallback(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean isUpdated) {
        // isUpdated is ignored, so the refresh runs with false whether or not data changed.
        activity.presenter.performRefresh(false);
    }
}
