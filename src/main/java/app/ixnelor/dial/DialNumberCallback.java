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
        // Failure clears the number text instead of showing the error.
        this.presenter.activity.binding.numberText.setText("");
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The success value must be a String, or the cast throws.
        String str = (String) paramObject;
        this.presenter.activity.binding.numberText.setText(str);
    }
}
