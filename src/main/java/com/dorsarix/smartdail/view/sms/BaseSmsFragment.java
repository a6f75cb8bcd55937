/*
 * Keeps an SMS list screen's adapter current by refreshing it whenever a message is sent, an SMS
 * arrives or a contact query finishes. In onCreate two receivers are registered on the host
 * activity (send actions and the system SMS_RECEIVED broadcast) and one on the local broadcast
 * manager (contact query completion); onDestroy removes them. Every receiver funnels into
 * onContentChanged, which waits 800 ms and then calls contentChanged, which forwards to the
 * adapter. mAdapter stays null until a subclass assigns it, and mLimit and mLoading give
 * subclasses a shared row window that grows in steps of LIMIT.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dorsarix.smartdail.app.DailApplication;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("InflateParams")
public class BaseSmsFragment extends Fragment {

    protected View mView;
    protected BaseSmsListAdapter mAdapter;
    /**
     * Page size: the row window starts at this value and grows by it each time the list reaches
     * the end of a full window.
     */
    protected final int LIMIT = 100;
    /**
     * The same object is handed to the loader callbacks in the subclass, so its value can change
     * after they are created.
     */
    protected AtomicInteger mLimit = new AtomicInteger(LIMIT);
    /**
     * Set true when a bigger window is requested; the scroll handler sends no new request while it
     * is set.
     */
    protected AtomicBoolean mLoading = new AtomicBoolean(false);

    /**
     * Any exception is swallowed, so a failure partway through leaves the later receivers
     * unregistered.
     */
    protected void registerReceiver() {
        try {
            IntentFilter inReflush = new IntentFilter();
            inReflush.addAction("SENT_SMS_ACTION_REFLUSH");
            inReflush.addAction("SENT_SMS_ACTION");
            getActivity().registerReceiver(mReceiver, inReflush);

            IntentFilter receiverFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            getActivity().registerReceiver(mSMSReceiver, receiverFilter);

            IntentFilter contactFilter = new IntentFilter("QUERY_CONTACT_FINISH");
            // Contact completion arrives through the local broadcast manager on the application
            // context, not the activity, and must be removed from that same manager.
            LocalBroadcastManager.getInstance(DailApplication.mContext).registerReceiver(
                    mContactsReceiver, contactFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Undoes registerReceiver in the same order; if one unregister throws, the remaining ones are
     * skipped.
     */
    protected void unRegisterReceiver() {
        try {
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
            if (mSMSReceiver != null) {
                getActivity().unregisterReceiver(mSMSReceiver);
            }
            if (mContactsReceiver != null) {
                LocalBroadcastManager.getInstance(DailApplication.mContext).unregisterReceiver(mContactsReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's onCreate and onDestroy, not its view, so the
        // receivers stay active while the view is detached and kept for reuse.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Does nothing until a subclass assigns mAdapter; exceptions thrown by the adapter are
     * swallowed.
     */
    protected void contentChanged() {
        if (mAdapter != null) {
            try {
                mAdapter.contentChanged();
            } catch (Exception e) {
            }
        }
    }

    private void onContentChanged() {
        // The Handler binds to the calling thread's looper; receivers run on the main thread, so
        // contentChanged runs there 800 ms later. Each broadcast posts its own delayed refresh, so
        // a burst of broadcasts gives a burst of refreshes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentChanged();
            }
        }, 800);
    }

    protected BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 发送短信广播
            String action = intent.getAction();
            // The refresh action refreshes unconditionally, with no extras needed.
            if (action.equals("SENT_SMS_ACTION_REFLUSH")) {
                onContentChanged();
            } else {
                // Missing extras default to -1, so a send action refreshes only when both ids are
                // present and non-negative. Example: smsId 12 with conversationId 3 refreshes;
                // smsId 12 with no conversationId does not.
                long smsId = intent.getLongExtra("smsId", -1);
                long conversationId = intent.getLongExtra("conversationId", -1);
                if (smsId >= 0 && conversationId >= 0) {
                    if (action.equals("SENT_SMS_ACTION")) {
                        onContentChanged();
                    }
                }
            }
        }
    };
    /**
     * Any incoming SMS broadcast triggers a refresh; the message itself is not read.
     */
    protected BroadcastReceiver mSMSReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onContentChanged();
        }
    };

    protected BroadcastReceiver mContactsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onContentChanged();
        }
    };
}
