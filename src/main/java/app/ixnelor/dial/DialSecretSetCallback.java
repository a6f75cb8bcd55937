/*
 * Result callback for a secret-number setting request from the dial screen; both outcomes hide the
 * loading indicator and show a fixed toast, and success triggers no refresh.
 */
package app.ixnelor.dial;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.dail.IxnelorDailPresenter;

public class DialSecretSetCallback extends SecretNumberCallback {
    public final IxnelorDailPresenter presenter;

    public DialSecretSetCallback(IxnelorDailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorCode) {
        // Loading is hidden on both paths, and the failure text ignores errorCode.
        this.presenter.activity.hideLoading();
        this.presenter.activity.toast("设置失败");
    }

    @Override
    public void onSuccess(Object result) {
        this.presenter.activity.hideLoading();
        this.presenter.activity.toast("设置成功");
    }
}
