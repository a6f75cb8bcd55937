/*
 * On success it works like BlackSetCallback. On failure it always shows the fixed failure toast,
 * whatever message arrives, and then reloads the blacklist.
 */
package app.settings.ui;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorBlackActivity;

public class BlackSetSimpleCallback extends SecretNumberCallback {

    public final IxnelorBlackActivity activity;
    public final boolean blocked;

    public BlackSetSimpleCallback(IxnelorBlackActivity activity, boolean blocked) {
        this.activity = activity;
        this.blocked = blocked;
    }

    @Override
    public void onSuccess(Object object) {
        activity.hideLoading();
        activity.toast("设置成功");
        // Stores the value this callback was built with, which is the state that was requested.
        activity.blocked106 = blocked;
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        activity.toast("设置失败");
        activity.loadBlacklist();
    }

}
