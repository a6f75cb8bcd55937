/*
 * Reports failures of a secret-number operation as a toast on the presenter's activity; success
 * does nothing.
 */
package app.message.listeners;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.message.IxnelorMessagePresenter;

public class ErrorToastCallback extends SecretNumberCallback {

    public final IxnelorMessagePresenter presenter;

    public ErrorToastCallback(IxnelorMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailure(String message) {
        // The text is shown exactly as the caller passed it.
        presenter.activity.toast(message);
    }

}
