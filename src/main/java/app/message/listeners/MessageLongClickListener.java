/*
 * Handles a long press on a sent-message row. It clears any earlier selection, selects this row's
 * message and starts the action mode.
 */
package app.message.listeners;

import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorMessageAdapter;

public class MessageLongClickListener implements View.OnLongClickListener {

    public final IxnelorMessageAdapter.SentMessageViewHolder holder;

    public MessageLongClickListener(IxnelorMessageAdapter.SentMessageViewHolder holder, IxnelorMessageAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // During selection mode the press is not consumed, so it cannot restart the mode.
        if (holder.adapter.selectionMode) {
            return false;
        }
        if (holder.adapter.clickListener != null) {
            holder.adapter.selectedIds.clear();
            // If the holder has no valid position, the action mode still starts with an empty
            // selection.
            if (holder.getAdapterPosition() >= 0) {
                holder.adapter.selectedIds.add(holder.adapter.messages.get(holder.getAdapterPosition()).id);
            }
            holder.adapter.clickListener.startActionMode();
            // Returning true consumes the long press.
            return true;
        }
        return false;
    }

}
