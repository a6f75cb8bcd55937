/*
 * A completion callback for resend requests. MessageActionListener passes it both to the refusal
 * paths and to the actual send.
 */
package app.message.listeners;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.message.IxnelorMessagePresenter;

// The outcome of a resend is ignored.
public class ResendCallback extends SecretNumberCallback {

    public ResendCallback(IxnelorMessagePresenter presenter) {
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onFailure(String message) {
    }

}
