/*
 * Resolves a secret-number slot for the conversation screen, by slot id or by phone number, and
 * loads its messages. If no slot is found, either constructor finishes the activity with a toast
 * and skips init, so receiver stays null. Otherwise init registers a local receiver for the
 * message and contact refresh actions. refresh and that receiver both call loadMessages with a new
 * ConversationLoadCallback. updateHandler, on what 1, hides loading and has the activity redraw.
 */
package com.syrelia.ixnelor.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberManager;

import app.res.strings2.SecretSlot;
import app.main.xiaohao.module.message.ConversationItem;

import java.util.List;

public class IxnelorConversationPresenter implements MytelBasePresenter {

    public List<ConversationItem> conversations;
    public SecretSlot secretNumber;
    public IxnelorConversationActivity activity;
    public BroadcastReceiver receiver;

    /**
     * Bound to the main looper, so the UI calls run on the UI thread whatever thread sends what 1.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                activity.hideLoading();
                activity.notifyUpdate();
            }
        }
    };

    public IxnelorConversationPresenter(IxnelorConversationActivity activity, String phoneNumber) {
        this.activity = activity;
        // Goes from number to slot id to slot; a number with no slot leaves secretNumber null.
        secretNumber = SecretNumberManager.getInstance().getSlot(SecretNumberManager.getInstance().getSlotIdByNumber(phoneNumber));
        if (secretNumber == null) {
            activity.finish();
            activity.toast("加载失败");
            // Returning here skips init, so no receiver is registered.
            return;
        }
        init();
    }

    public IxnelorConversationPresenter(IxnelorConversationActivity activity, long slotId) {
        this.activity = activity;
        // A slotId of -1 is not looked up, which leaves secretNumber null and ends in the failure
        // branch.
        if (slotId != -1) {
            secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
        }
        if (secretNumber == null) {
            activity.finish();
            activity.toast("加载失败");
            return;
        }
        init();
    }

    /**
     * Registers for refresh broadcasts and starts refreshing the slot's messages.
     */
    public void init() {
        receiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrelia.mytel.message.refresh");
        intentFilter.addAction("com.syrelia.mytel.contact.refresh");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);

        SecretNumberManager.getInstance().updateUserSlot(false, null);
        SecretSlot slot = this.secretNumber;
        // Fetching happens only when the slot has a non-empty secret number.
        if (!TextUtils.isEmpty(slot.getSecretNo())) {
            slot.messageManager.fetchSecretNumber106Messages(slot.getSecretNo());
        }
    }

    @Override
    public void refresh() {
        // Does nothing when no slot was found.
        if (secretNumber == null) {
            return;
        }
        secretNumber.messageManager.loadMessages(secretNumber.slotId, null, new ConversationLoadCallback(this));
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with a non-empty action triggers a reload, so the two registered actions
            // are handled alike.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (secretNumber != null) {
                    secretNumber.messageManager.loadMessages(secretNumber.slotId, null, new ConversationLoadCallback(IxnelorConversationPresenter.this));
                }
            }
        }
    }
}
