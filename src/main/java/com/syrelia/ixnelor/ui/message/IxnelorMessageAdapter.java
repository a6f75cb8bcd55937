/*
 * Feeds a RecyclerView with conversation messages in two row layouts and tracks which of them are
 * selected. getItemViewType picks the layout from each item's direction, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills the text, time, checkbox and status views from
 * the item. Selection lives in selectedIds and selectionMode, which the activity's action mode and
 * the holders' click listeners change before asking for a redraw.
 */
package com.syrelia.ixnelor.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ixnelor.databinding.ItemMessageReceiveBinding;
import app.ixnelor.databinding.ItemMessageSendBinding;
import app.message.listeners.MessageBubbleLongClickListener;
import app.message.listeners.MessageBubbleResendMenuListener;
import app.message.listeners.MessageBubbleSelectClickListener;
import app.message.listeners.MessageItem;
import app.message.listeners.MessageLongClickListener;
import app.message.listeners.MessageResendMenuListener;
import app.message.listeners.MessageSelectClickListener;

import java.util.ArrayList;
import java.util.List;

public class IxnelorMessageAdapter extends RecyclerView.Adapter {
    /**
     * Set by the activity from the presenter; null means an empty list.
     */
    public List<MessageItem> messages;
    /**
     * Ids of the checked messages. The list is final, so users clear and refill the same instance.
     */
    public final List<Long> selectedIds = new ArrayList<>();
    public OnMessageClickListener clickListener;
    /**
     * When true, every bound row shows its checkbox.
     */
    public boolean selectionMode = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SentMessageViewHolder(parent);
        } else {
            return new ReceivedMessageViewHolder(parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null or outgoing items map to type 1, which is built as ReceivedMessageViewHolder.
        // Incoming items map to type 0, which is built as SentMessageViewHolder.
        return messages.get(position) == null || messages.get(position).isOutgoing ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem message = messages.get(position);
        // A null entry is left unbound.
        if (message == null) {
            return;
        }
        if (holder instanceof ReceivedMessageViewHolder) {
            ReceivedMessageViewHolder holderI = (ReceivedMessageViewHolder) holder;
            if (selectionMode) {
                holderI.binding.checkBox.setVisibility(View.VISIBLE);
            } else {
                holderI.binding.checkBox.setVisibility(View.GONE);
            }
            // The checkbox state is set on every bind, because a recycled holder would otherwise
            // keep a previous row's tick.
            if (selectedIds.contains(message.id)) {
                holderI.binding.checkBox.setChecked(true);
            } else {
                holderI.binding.checkBox.setChecked(false);
            }
            holderI.binding.messageText.setText(message.body);
            holderI.binding.timeText.setText(message.dateText);
            // The status views follow two flags. isSent true shows progress and hides failView.
            // With isSent false, failView shows unless isFailed is true, so isSent false with
            // isFailed true hides both.
            holderI.binding.progress.setVisibility(message.isSent ? View.VISIBLE : View.GONE);
            holderI.binding.failView.setVisibility(message.isSent || message.isFailed ? View.GONE : View.VISIBLE);
        } else if (holder instanceof SentMessageViewHolder) {
            SentMessageViewHolder holderI = (SentMessageViewHolder) holder;
            if (selectionMode) {
                holderI.binding.checkBox.setVisibility(View.VISIBLE);
            } else {
                holderI.binding.checkBox.setVisibility(View.GONE);
            }
            if (selectedIds.contains(message.id)) {
                holderI.binding.checkBox.setChecked(true);
            } else {
                holderI.binding.checkBox.setChecked(false);
            }
            holderI.binding.messageText.setText(message.body);
            holderI.binding.timeText.setText(message.dateText);
            holderI.binding.progress.setVisibility(message.isSent ? View.VISIBLE : View.GONE);
            holderI.binding.failView.setVisibility(message.isSent || message.isFailed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Implemented by MessageActionListener, which the activity installs. Its four members cover
     * starting and stopping selection, a selection change and a resend by message id.
     */
    public interface OnMessageClickListener {
        void startActionMode();

        void stopActionMode();

        void onSelectChange();

        void onMessageResend(long messageId);
    }

    public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Exposes the enclosing adapter to code that holds only the holder.
         */
        public final IxnelorMessageAdapter adapter = IxnelorMessageAdapter.this;

        public ItemMessageSendBinding binding;

        public ReceivedMessageViewHolder(ViewGroup parent) {
            this(ItemMessageSendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private ReceivedMessageViewHolder(ItemMessageSendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The checkbox ignores taps, so clicks go to the row and text listeners; its checked
            // state only reflects selectedIds as set during binding.
            binding.checkBox.setClickable(false);
            binding.messageText.setOnLongClickListener(new MessageBubbleLongClickListener(this, IxnelorMessageAdapter.this));
            MessageBubbleSelectClickListener selectClickListener = new MessageBubbleSelectClickListener(this, IxnelorMessageAdapter.this);
            binding.layout.setOnClickListener(selectClickListener);
            binding.messageText.setOnClickListener(selectClickListener);
            binding.failView.setOnClickListener(new MessageBubbleResendMenuListener(this, IxnelorMessageAdapter.this));
        }
    }

    public class SentMessageViewHolder extends RecyclerView.ViewHolder {

        public final IxnelorMessageAdapter adapter = IxnelorMessageAdapter.this;

        public ItemMessageReceiveBinding binding;

        public SentMessageViewHolder(ViewGroup parent) {
            this(ItemMessageReceiveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private SentMessageViewHolder(ItemMessageReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.checkBox.setClickable(false);
            // Wired like the other holder but with the non-bubble listener classes. The long
            // press, a tap on the row or text, and a tap on failView each have their own listener.
            binding.messageText.setOnLongClickListener(new MessageLongClickListener(this, IxnelorMessageAdapter.this));
            MessageSelectClickListener selectClickListener = new MessageSelectClickListener(this, IxnelorMessageAdapter.this);
            binding.layout.setOnClickListener(selectClickListener);
            binding.messageText.setOnClickListener(selectClickListener);
            binding.failView.setOnClickListener(new MessageResendMenuListener(this, IxnelorMessageAdapter.this));
        }
    }
}
