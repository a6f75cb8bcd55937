/*
 * Handles the result of changing the blocking setting on the blacklist screen. Success stores the
 * requested state in blocked106. Failure shows the given message, or a fixed one, and reloads the
 * blacklist.
 */
package app.settings.ui;

import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorBlackActivity;

public class BlackSetCallback extends SecretNumberCallback {

    public final IxnelorBlackActivity activity;
    public final boolean blocked;

    public BlackSetCallback(IxnelorBlackActivity activity, boolean blocked) {
        this.activity = activity;
        this.blocked = blocked;
    }

    @Override
    public void onSuccess(Object object) {
        activity.hideLoading();
        activity.toast("设置成功");
        // The flag changes only on success. On failure it keeps its previous value.
        activity.blocked106 = blocked;
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        // A null or empty message falls back to the fixed failure toast. Any other text is shown
        // as given.
        if (TextUtils.isEmpty(message)) {
            activity.toast("设置失败");
        } else {
            activity.toast(message);
        }
        activity.loadBlacklist();
    }

}
