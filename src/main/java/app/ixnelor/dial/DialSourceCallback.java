/*
 * Result callback that feeds the returned map, together with the secret number's contact lookup
 * keys, into the dial presenter's contact filter.
 */
package app.ixnelor.dial;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.ui.dail.IxnelorDailPresenter;

import java.util.Map;

public class DialSourceCallback extends SecretNumberCallback {
    public final IxnelorDailPresenter presenter;

    public DialSourceCallback(IxnelorDailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Map for the cast; a failure is ignored, so the filter keeps its
        // previous data.
        this.presenter.contactFilter.updateSourceData((Map) result, this.presenter.secretNumber.getContactLookupKeys());
    }

    @Override
    public void onFailure(String errorCode) {
    }
}
