/*
 * Drives the dial screen for one secret-number slot, looked up by id. If the slot is missing, the
 * activity is closed; otherwise contact filtering is set up, local refresh broadcasts are
 * subscribed to and contacts start loading. filterRecords handles each change of the typed number,
 * showing cached call logs for empty input and filtered matches otherwise. loadCallLogs issues a
 * call-log query whose result reaches CallLogCallback. Every result is pushed to the activity,
 * which owns the list adapter.
 */
package com.syrelia.ixnelor.ui.dail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Filter;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.tools.CallManager;
import com.syrelia.ixnelor.ui.contact.ContactFilter;
import com.taobao.login4android.Login;

import app.common.TaskExecutor;
import app.res.strings2.SecretSlot;
import app.secret.cache.CallLogLoader;
import app.ixnelor.dial.DialCallLogItem;
import app.ixnelor.dial.DialNumberCallback;
import app.core.secret.ui.dial.DialReceiverAccess;
import app.ixnelor.dial.DialSourceCallback;

import java.util.ArrayList;
import java.util.List;

public class IxnelorDailPresenter implements MytelBasePresenter {
    public IxnelorDailActivity activity;
    public SecretSlot secretNumber;
    /**
     * Call logs shown again when the input is cleared. If this is null or empty, a fresh load is
     * started instead.
     */
    public List<DialCallLogItem> cachedRecords;
    public ContactFilter contactFilter;
    public IxnelorDailPresenter.CallLogUpdateReceiver callLogReceiver;

    public IxnelorDailPresenter(IxnelorDailActivity activity, long slotId) {
        this.activity = activity;
        this.secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
        // Without a slot nothing else is set up, so contactFilter and callLogReceiver stay null.
        if (null == this.secretNumber) {
            activity.finish();
            activity.toast("\u52a0\u8f7d\u5931\u8d25");
        } else {
            this.contactFilter = new ContactFilter(true, false) {
                @Override
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // Android's Filter calls publishResults on the main thread after filtering in
                    // the background, so views can be touched here. A missing or non-list result
                    // empties the adapter directly.
                    if (null != results && null != results.values && results.values instanceof List) {
                        // Ignore stale results for input that has since changed.
                        if (IxnelorDailPresenter.this.activity.getNumber().equals(constraint.toString())) {
                            IxnelorDailPresenter.this.activity.setCallLogs((List) results.values);
                        }
                    } else {
                        IxnelorDailListAdapter adapter = IxnelorDailPresenter.this.activity.listAdapter;
                        adapter.items = new ArrayList();
                        adapter.notifyDataSetChanged();
                    }

                }
            };
            // The receiver's constructor ignores its argument, so null is passed.
            this.callLogReceiver = new IxnelorDailPresenter.CallLogUpdateReceiver(null);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.syrelia.mytel.calllog.refresh");
            filter.addAction("com.syrelia.mytel.contact.refresh");
            // The receiver is registered with the local broadcast manager, so only broadcasts sent
            // through that manager inside this app reach it.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(this.callLogReceiver, filter);
            this.secretNumber.loadContacts(new DialSourceCallback(this));
        }

    }

    @Override
    public void refresh() {
    }

    /**
     * Shows loading, then asks the slot to call the number. LoadCallback hides the loading and, on
     * success, reloads the call logs.
     */
    public void loadRecords(String number) {
        this.activity.showLoading();
        this.secretNumber.callNumber(number, new LoadCallback(this));
    }

    public void filterRecords(String number) {
        // The location lookup for the typed number runs on every call, even for empty input,
        // before the list is updated.
        SecretNumberManager.getInstance().locationManager.queryLocation(number, new DialNumberCallback(this));
        if (TextUtils.isEmpty(number)) {
            // Example: clearing the input with no cache starts a fresh load and returns, leaving
            // the current list on screen until CallLogCallback delivers.
            if (this.cachedRecords == null || this.cachedRecords.isEmpty()) {
                this.loadCallLogs();
                return;
            }

            this.activity.setCallLogs(this.cachedRecords);
        } else if (this.secretNumber != null) {
            // Non-empty input is matched against contacts asynchronously. publishResults above
            // shows the result only if the input has not changed.
            this.contactFilter.filter(number);
        }

    }

    public final void loadCallLogs() {
        if (null != this.secretNumber) {
            CallLogCallback callback = new CallLogCallback(this);
            CallManager callManager = this.secretNumber.callManager;
            long slotId = this.secretNumber.slotId;
            // Without a valid login session, no id is reserved, no callback is registered and no
            // query runs.
            if (Login.checkSessionValid()) {
                int requestId;
                // Reserve a unique request id for this query.
                synchronized (callManager) {
                    // The read and increment share one lock on the manager, so concurrent requests
                    // never get the same id.
                    requestId = callManager.callbackSeq;
                    callManager.callbackSeq = requestId + 1;
                }
                // The callback is stored under its id before the loader task is queued, so it is
                // registered before the task can run.
                callManager.callbacks.put(requestId, callback);
                TaskExecutor.submit(new CallLogLoader(callManager, slotId, requestId));
            }
        }
    }

    public class CallLogUpdateReceiver extends BroadcastReceiver {
        public CallLogUpdateReceiver(DialReceiverAccess access) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than the two registered ones are ignored. A contact refresh reloads
            // contacts, and a call-log refresh reruns loadCallLogs.
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                if ("com.syrelia.mytel.contact.refresh".equals(intent.getAction())) {
                    IxnelorDailPresenter.this.secretNumber.loadContacts(new DialSourceCallback(IxnelorDailPresenter.this));
                } else if ("com.syrelia.mytel.calllog.refresh".equals(intent.getAction())) {
                    IxnelorDailPresenter.this.loadCallLogs();
                }
            }

        }
    }

    /** Result of a call placed from the dial screen: the loading shown before it is hidden, a refusal is shown. */
    public static class DialCallback extends com.syrelia.ixnelor.SecretNumberCallback {
        public final IxnelorDailPresenter presenter;

        public DialCallback(IxnelorDailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(Object result) {
            presenter.activity.hideLoading();
        }

        @Override
        public void onFailure(String reason) {
            presenter.activity.hideLoading();
            presenter.activity.toast(reason);
        }
    }
}
