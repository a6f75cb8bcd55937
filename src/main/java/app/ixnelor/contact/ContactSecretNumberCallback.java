package app.ixnelor.contact;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailPresenter;

public class ContactSecretNumberCallback extends SecretNumberCallback {
    public final IxnelorContactDetailPresenter presenter;

    public ContactSecretNumberCallback(IxnelorContactDetailPresenter paramPresenter) {
        this.presenter = paramPresenter;
    }

    @Override
    public void onFailure(String paramString) {
        // Shows the failure message as received.
        this.presenter.activity.toast(paramString);
    }

    /**
     * Success does nothing: no refresh and no loading change.
     */
    @Override
    public void onSuccess(Object paramObject) {
    }
}
