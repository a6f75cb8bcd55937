package app.ixnelor.contact;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailPresenter;

public class ContactSecretSetCallback extends SecretNumberCallback {
    public final IxnelorContactDetailPresenter presenter;

    public ContactSecretSetCallback(IxnelorContactDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorCode) {
        // Loading is hidden on both paths so the indicator never stays up. The failure text is
        // fixed and ignores errorCode.
        this.presenter.activity.hideLoading();
        this.presenter.activity.toast("设置失败");
    }

    @Override
    public void onSuccess(Object result) {
        // Success hides loading, confirms with a toast, then refreshes the presenter so the detail
        // reflects the change.
        this.presenter.activity.hideLoading();
        this.presenter.activity.toast("设置成功");
        this.presenter.refresh();
    }
}
