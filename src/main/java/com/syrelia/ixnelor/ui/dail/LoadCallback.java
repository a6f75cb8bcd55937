/*
 * Handles the outcome of a call placed through loadRecords, hiding the loading either way. Success
 * reloads the call logs, while failure re-applies the filter for the current input and shows the
 * failure message.
 */
package com.syrelia.ixnelor.ui.dail;

import com.syrelia.ixnelor.SecretNumberCallback;

public class LoadCallback extends SecretNumberCallback {
  public final IxnelorDailPresenter presenter;

  public LoadCallback(IxnelorDailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Object result) {
    this.presenter.activity.hideLoading();
    this.presenter.loadCallLogs();
  }

  @Override
  public void onFailure(String message) {
    this.presenter.activity.hideLoading();
    this.presenter.filterRecords(this.presenter.activity.getNumber());
    this.presenter.activity.toast(message);
  }
}
