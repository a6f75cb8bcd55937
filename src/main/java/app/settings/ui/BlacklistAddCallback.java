/*
 * Closes the blacklist-add screen after an add request. The screen returns RESULT_OK on success
 * and RESULT_CANCELED on failure, and a toast is shown in both cases.
 */
package app.settings.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.setting.IxnelorBlacklistAddActivity;

public class BlacklistAddCallback extends SecretNumberCallback {

    public final IxnelorBlacklistAddActivity activity;

    public BlacklistAddCallback(IxnelorBlacklistAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.hideLoading();
        activity.toast("添加成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        // A null or empty message gets the fixed failure text. Otherwise the given message is
        // shown.
        if (TextUtils.isEmpty(message)) {
            activity.toast("添加失败");
        } else {
            activity.toast(message);
        }
        // The screen closes on failure as well, so retrying means opening it again.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
