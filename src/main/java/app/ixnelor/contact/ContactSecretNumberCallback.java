/*
 * Result callback for a secret-number request from the contact detail screen: a failure shows
 * errorCode as a toast, and success does nothing.
 */
package app.ixnelor.contact;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailPresenter;

public class ContactSecretNumberCallback extends SecretNumberCallback {
    public final IxnelorContactDetailPresenter presenter;

    public ContactSecretNumberCallback(IxnelorContactDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorCode) {
        this.presenter.activity.toast(errorCode);
    }

    @Override
    public void onSuccess(Object result) {
    }
}
