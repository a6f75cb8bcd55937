/*
 * In selection mode, a tap on a sent-message row adds its id to the adapter's selectedIds or
 * removes it. The checkbox is updated to match, and the click listener is notified.
 */
package app.message.listeners;

import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorMessageAdapter;

public class MessageSelectClickListener implements View.OnClickListener {

    public final IxnelorMessageAdapter.SentMessageViewHolder holder;

    public MessageSelectClickListener(IxnelorMessageAdapter.SentMessageViewHolder holder, IxnelorMessageAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps only change the selection while the adapter is in selection mode.
        if (!holder.adapter.selectionMode) {
            return;
        }
        // A holder without a bound position (negative) is ignored.
        if (holder.getAdapterPosition() >= 0) {
            if (holder.adapter.selectedIds.contains(holder.adapter.messages.get(holder.getAdapterPosition()).id)) {
                holder.adapter.selectedIds.remove(holder.adapter.messages.get(holder.getAdapterPosition()).id);
                holder.binding.checkBox.setChecked(false);
                // Removing the last selected id ends the action mode. For example, if the
                // selection is {3} and the user taps message 3, the set is left empty and the mode
                // is stopped.
                if (holder.adapter.selectedIds.isEmpty() && holder.adapter.clickListener != null) {
                    holder.adapter.clickListener.stopActionMode();
                }
            } else {
                holder.adapter.selectedIds.add(holder.adapter.messages.get(holder.getAdapterPosition()).id);
                holder.binding.checkBox.setChecked(true);
            }
            // The listener is notified after both add and remove, so the action mode menu can
            // refresh.
            if (holder.adapter.clickListener != null) {
                holder.adapter.clickListener.onSelectChange();
            }
        }
    }

}
