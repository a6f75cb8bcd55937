/*
 * Passes the outcome of a permission request to the conversation screen. A denial makes the view
 * show its no-permission state, while a grant does nothing here.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.presenters.PermissionRequestCallback;

public class ConversationPermissionCallback implements PermissionRequestCallback {
    public final ConversationPresenter presenter;

    public ConversationPermissionCallback(ConversationPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onPermissionGranted(boolean granted) {

    }

    @Override
    public void onPermissionDenied(boolean denied) {
        ((ConversationPresenter.ConversationView) presenter.view).displayNoPermission();
    }
}
