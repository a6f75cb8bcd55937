/*
 * Turns a permission request outcome into a home refresh: granted passes true to performRefresh,
 * denied passes false.
 */
package app.ixnelor.home.dialog;

import com.syrelia.mytel.base.PermissionCallback;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

public class PermissionResultCallback implements PermissionCallback {

    public final IxnelorHomeActivity activity;

    public PermissionResultCallback(IxnelorHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * isAlways does not affect the outcome in either method.
     */
    @Override
    public void onPermissionGranted(boolean isAlways) {
        activity.presenter.performRefresh(true);
    }

    @Override
    public void onPermissionDenied(boolean isAlways) {
        activity.presenter.performRefresh(false);
    }
}
