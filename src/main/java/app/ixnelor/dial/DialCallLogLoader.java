/*
 * Runnable that converts a raw list of call log records into list items, stores them on the
 * presenter, then updates the screen on the main thread. Each item's outgoing flag comes from the
 * record's call type, and its location and alias come from the record's peer number.
 */
package app.ixnelor.dial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.CallLog;
import com.syrelia.ixnelor.ui.dail.CallLogCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialCallLogLoader implements Runnable {
    public final CallLogCallback presenter;
    public final List logs;

    public DialCallLogLoader(CallLogCallback presenter, List logs) {
        this.presenter = presenter;
        this.logs = logs;
    }

    @Override
    public void run() {
        ArrayList<DialCallLogItem> records = new ArrayList<>();
        Iterator log = this.logs.iterator();
        while (log.hasNext()) {
            // Null records are skipped, so the result may be shorter than logs; every non-null
            // element must be a CallLog for the cast.
            CallLog callLog = (CallLog) log.next();
            if (callLog == null) {
                continue;
            }
            DialCallLogItem item = new DialCallLogItem();
            // Only a call type of exactly "MASTER" counts as outgoing; any other value, including
            // null, gives false.
            item.outgoing = "MASTER".equals(callLog.callType);
            item.location = SecretNumberManager.getInstance().queryLocation(callLog.peerNo);
            // Here number holds the alias looked up for the peer and name holds the raw peer
            // number, which is what the row click listeners pass on.
            item.number = SecretNumberManager.getInstance().findAlias(callLog.peerNo);
            item.name = callLog.peerNo;
            item.time = callLog.callTime;
            item.id = callLog.id;
            records.add(item);
        }
        // The list is stored before the post, and the posted code reads the field again when it
        // runs, so it shows whatever list is stored at that moment.
        presenter.presenter.cachedRecords = records;
        // Show the records on the main thread only while no number has been typed
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(presenter.presenter.activity.getNumber())) {
                    presenter.presenter.activity.setCallLogs(presenter.presenter.cachedRecords);
                }
                // Loading is hidden even when the list is held back because a number has been
                // typed.
                presenter.presenter.activity.hideLoading();
            }
        });
    }
}
