/*
 * Long-press handler that enters multi-select action mode with the pressed row as the only
 * selection.
 */
package app.message.listeners;

import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorConversationListAdapter;

public class ConversationLongClickListener implements View.OnLongClickListener {

    public final IxnelorConversationListAdapter.ConversationViewHolder holder;

    public ConversationLongClickListener(
            IxnelorConversationListAdapter.ConversationViewHolder holder,
            IxnelorConversationListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        // Already in action mode, the press is not consumed and the selection is left alone.
        if (holder.adapter.inActionMode) {
            return false;
        }

        if (holder.adapter.actionModeListener != null) {
            // Clearing drops any selection left over from an earlier action mode.
            holder.adapter.selectedIds.clear();
            if (holder.getAdapterPosition() >= 0) {
                holder.adapter.selectedIds.add(
                        Long.valueOf(holder.adapter.conversations.get(holder.getAdapterPosition()).id)
                );
            }
            holder.adapter.actionModeListener.startActionMode();
            return true;
        }
        // Without a listener no action mode can start, so the press is not consumed.
        return false;
    }
}
