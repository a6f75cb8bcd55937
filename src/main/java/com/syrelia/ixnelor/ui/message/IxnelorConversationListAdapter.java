/*
 * Binds a slot's conversations to list rows and holds the selection used by action mode.
 * conversations is assigned from outside and read on every bind. selectedIds is a final list
 * changed in place, and inActionMode decides whether the checkboxes show. Each row's click and
 * long-click listeners receive the holder and this adapter, which gives them that shared state.
 */
package com.syrelia.ixnelor.ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ixnelor.databinding.ItemConversationBinding;
import app.message.listeners.ConversationClickListener;
import app.main.xiaohao.module.message.ConversationItem;
import app.message.listeners.ConversationLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class IxnelorConversationListAdapter extends RecyclerView.Adapter {
    public boolean inActionMode = false;
    public long slotId;
    public List<ConversationItem> conversations;
    public final List<Long> selectedIds = new ArrayList<>();
    public ActionModeListener actionModeListener;

    public IxnelorConversationListAdapter(long slotId) {
        this.slotId = slotId;
    }

    /**
     * Callbacks for entering and leaving action mode; the activity assigns an implementation after
     * it creates the adapter.
     */
    public interface ActionModeListener {
        void startActionMode();

        void stopActionMode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ConversationViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
        // Rows are bound only for positions below getItemCount, so conversations is non-null here.
        ConversationItem item = conversations.get(i);
        if (inActionMode) {
            holder.binding.selectCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectCheckBox.setVisibility(View.GONE);
        }
        // Checked state is set both ways on every bind because a recycled holder keeps the
        // previous row's state.
        if (selectedIds.contains(item.id)) {
            holder.binding.selectCheckBox.setChecked(true);
        } else {
            holder.binding.selectCheckBox.setChecked(false);
        }
        // Shows the alias when present, otherwise the address.
        holder.binding.nameText.setText(TextUtils.isEmpty(item.alias) ? item.address : item.alias);
        holder.binding.previewText.setText(item.lastBody);
        holder.binding.timeText.setText(item.dateText);
        holder.binding.progressBar.setVisibility(item.isSending ? View.VISIBLE : View.GONE);
        // Sending shows the progress bar. Failed and not sending shows the divider.
        holder.binding.dividerView.setVisibility((!item.isSending && item.isFailed) ? View.VISIBLE : View.GONE);
        // The badge shows only when the item is neither sending nor failed nor read.
        holder.binding.unreadBadge.setVisibility((!item.isSending && !item.isFailed && !item.isPending) ? View.VISIBLE : View.GONE);
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives code that holds only the holder a handle on the enclosing adapter.
         */
        public final IxnelorConversationListAdapter adapter = IxnelorConversationListAdapter.this;
        public ItemConversationBinding binding;

        private ConversationViewHolder(ItemConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Not clickable, so a tap reaches the row's listeners instead of toggling the box by
            // itself.
            binding.selectCheckBox.setClickable(false);
            binding.getRoot().setOnClickListener(new ConversationClickListener(this, IxnelorConversationListAdapter.this));
            binding.getRoot().setOnLongClickListener(new ConversationLongClickListener(this, IxnelorConversationListAdapter.this));
        }

        public ConversationViewHolder(ViewGroup viewGroup) {
            this(ItemConversationBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
    }

    @Override
    public int getItemCount() {
        // No rows until a list has been assigned.
        return conversations == null ? 0 : conversations.size();
    }
}
