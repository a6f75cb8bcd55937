/*
 * Runnable that shows a fixed toast asking for voice permission on the contact detail activity; it
 * holds no other state.
 */
package app.ixnelor.contact;

import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailActivity;

public class PermissionToastTask implements Runnable {
    public final IxnelorContactDetailActivity activity;

    public PermissionToastTask(IxnelorContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toast("提供语音权限，否则将无法接听和拨打电话!");
    }
}
