/*
 * Carries the result of a slot contact load back to IxnelorContactPresenter. On success it updates
 * the filter's source data and rebuilds the list. On failure it only updates the activity and
 * hides loading.
 */
package com.syrelia.ixnelor.ui.contact;

import com.syrelia.ixnelor.SecretNumberCallback;

import java.util.Map;

public class PresenterCallback extends SecretNumberCallback {

    public final IxnelorContactPresenter presenter;

    public PresenterCallback(IxnelorContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // The success data is cast to a raw Map without a check, so any other type throws
        // ClassCastException here.
        Map contactMap = (Map) data;
        presenter.filter.updateSourceData(contactMap, presenter.secretNumber.getContactLookupKeys());
        presenter.buildItems();
    }

    @Override
    public void onFailure(String message) {
        presenter.activity.notifyUpdate();
        presenter.activity.hideLoading();
    }
}
