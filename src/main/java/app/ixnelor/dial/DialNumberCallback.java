package app.ixnelor.dial;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.dail.IxnelorDailPresenter;

public class DialNumberCallback extends SecretNumberCallback {
    public final IxnelorDailPresenter presenter;

    public DialNumberCallback(IxnelorDailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorCode) {
        // Failure clears the location line instead of showing the error.
        this.presenter.activity.binding.nameText.setText("");
    }

    @Override
    public void onSuccess(Object result) {
        // The success value must be a String, or the cast throws.
        String location = (String) result;
        // The location goes on the line under the typed number.
        this.presenter.activity.binding.nameText.setText(location);
    }
}
