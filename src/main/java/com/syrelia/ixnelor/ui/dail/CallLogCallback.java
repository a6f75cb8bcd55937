/*
 * Receives the result of the call-log query that loadCallLogs starts. A result list is handed to a
 * background DialCallLogLoader, and a failure clears the activity's call logs.
 */
package com.syrelia.ixnelor.ui.dail;

import com.syrelia.ixnelor.SecretNumberCallback;

import app.common.TaskExecutor;
import app.ixnelor.dial.DialCallLogLoader;

import java.util.List;

public class CallLogCallback extends SecretNumberCallback {
  public final IxnelorDailPresenter presenter;

  public CallLogCallback(IxnelorDailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Object result) {
    List records = (List) result;
    if (null == records) {
      this.presenter.activity.setCallLogs(null);
    }

    // The loader runs on TaskExecutor, so converting the records happens off the thread that
    // delivered this result.
    TaskExecutor.submit(new DialCallLogLoader(this, records));
  }

  @Override
  public void onFailure(String message) {
    this.presenter.activity.setCallLogs(null);
  }
}
