package app.ixnelor.dial;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.dail.IxnelorDailPresenter;

public class DialNumberCallback extends SecretNumberCallback {
    public final IxnelorDailPresenter presenter;

    public DialNumberCallback(IxnelorDailPresenter paramPresenter) {
        this.presenter = paramPresenter;
    }

    @Override
    public void onFailure(String paramString) {
        // Failure clears the location line instead of showing the error.
        this.presenter.activity.binding.nameText.setText("");
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The success value must be a String, or the cast throws.
        String str = (String) paramObject;
        // The typed number's location goes on the line under the number.
        this.presenter.activity.binding.nameText.setText(str);
    }
}
