/*
 * Loads the messages exchanged between one slot and one peer number and hands them to
 * IxnelorMessageActivity. The constructor resolves the slot, registers a local receiver for the
 * message and contact refresh actions, and sets the title from the peer number and a looked-up
 * name. refresh() asks the slot's message manager for the list, converts each stored row to a
 * MessageItem and calls back into the activity. Every broadcast the receiver gets repeats
 * refresh().
 */
package com.syrelia.ixnelor.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.Message;

import app.res.strings2.SecretNumberForwarder;
import app.res.strings2.SecretSlot;
import app.message.listeners.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class IxnelorMessagePresenter implements MytelBasePresenter {

    public String peerNo;
    public SecretSlot secretNumber;
    public IxnelorMessageActivity activity;
    public BroadcastReceiver messageReceiver;
    public List<MessageItem> messages;

    public IxnelorMessagePresenter(IxnelorMessageActivity activity, long slotId, String peerNo) {
        this.activity = activity;
        secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
        // With no slot the activity is closed and the receiver is never registered, leaving
        // messageReceiver null; refresh() then returns early.
        if (secretNumber == null) {
            activity.finish();
            activity.toast("加载失败");
            return;
        }

        this.peerNo = peerNo;
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrelia.mytel.message.refresh");
        filter.addAction("com.syrelia.mytel.contact.refresh");
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, filter);
        // The bare number is the title until a non-empty display name replaces it with the name, a
        // space and the number.
        activity.setTitle(peerNo);
        SecretNumberManager manager = SecretNumberManager.getInstance();
        // prefixes the title with the contact's name when one is known
        SecretNumberCallback.onSucceedCallback(new SecretNumberCallback() {
            @Override
            public void onSuccess(Object data) {
                String userName = (String) data;
                if (!TextUtils.isEmpty(userName)) {
                    activity.setTitle(new StringBuilder().append(userName).append(" ").append(peerNo).append("").toString());
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, manager.dataManager.getDisplayNameByNumber(peerNo));
        SecretNumberManager.getInstance().updateUserSlot(false, null);
    }

    @Override
    public void refresh() {
        if (secretNumber == null) {
            return;
        }
        SecretNumberCallback callback = new SecretNumberCallback() {
            @Override
            public void onFailure(String error) {
                activity.hideLoading();
                // A failed load clears the list, so the activity shows zero items.
                IxnelorMessagePresenter.this.messages = null;
                activity.notifyUpdate();
                activity.binding.messageList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                List<Message> dbMessages = (List<Message>) data;
                List<MessageItem> messages = new ArrayList<>();
                for (Message message : dbMessages) {
                    // Null rows are skipped, so the list may be shorter than the stored result.
                    if (message == null) {
                        continue;
                    }
                    messages.add(MessageItem.parse(message));
                }
                // Assigned before notifyUpdate, which reads this field.
                IxnelorMessagePresenter.this.messages = messages;
                activity.hideLoading();
                activity.notifyUpdate();
                activity.binding.messageList.setVisibility(View.VISIBLE);
            }
        };
        secretNumber.messageManager.loadMessages(secretNumber.slotId, peerNo, new SecretNumberForwarder(secretNumber, callback));
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action, message refresh or contact refresh, triggers the same full
            // reload.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                refresh();
            }
        }
    }
}
