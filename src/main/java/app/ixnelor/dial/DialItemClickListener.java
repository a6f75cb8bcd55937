/*
 * Click handler for a call log row: in selection mode it toggles the row's selection, otherwise it
 * passes the row's peer number to the adapter listener.
 */
package app.ixnelor.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.dail.IxnelorDailListAdapter;

public class DialItemClickListener implements View.OnClickListener {
    public final IxnelorDailListAdapter.CallRecordViewHolder holder;

    public DialItemClickListener(IxnelorDailListAdapter.CallRecordViewHolder holder, IxnelorDailListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A negative position means the row is no longer bound to an item, so the click is
        // dropped.
        if (position < 0) {
            return;
        }
        if (holder.adapter.selectionMode && holder.adapter.items.get(holder.getAdapterPosition()) instanceof DialCallLogItem) {
            DialCallLogItem callLogItem = (DialCallLogItem) this.holder.adapter.items.get(holder.getAdapterPosition());
            // Selection is keyed by record id, not by row position. Example: with ids {a, b}
            // selected, clicking b leaves {a} and unchecks the box; clicking a then empties the
            // set and ends action mode.
            if (holder.adapter.selectedNumbers.contains(callLogItem.id)) {
                holder.adapter.selectedNumbers.remove(callLogItem.id);
                holder.binding.checkBox.setChecked(false);
                if ((holder.adapter.selectedNumbers.isEmpty()) && (holder.adapter.listener != null)) {
                    holder.adapter.listener.stopActionMode();
                }
            } else {
                holder.adapter.selectedNumbers.add(callLogItem.id);
                holder.binding.checkBox.setChecked(true);
            }
        } else {
            // Outside selection mode the item is cast to DialCallLogItem, so every row reaching
            // this branch must hold one.
            if (holder.adapter.listener == null
                    || holder.adapter.items == null
                    || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // name holds the peer number as filled in by the call log loader, not a contact name.
            holder.adapter.listener.onItemClick(((DialCallLogItem) holder.adapter.items.get(holder.getAdapterPosition())).name);
        }
    }
}
