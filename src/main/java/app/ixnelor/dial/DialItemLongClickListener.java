/*
 * Long-press handler for a call log row that starts action mode with the pressed row as the only
 * selection.
 */
package app.ixnelor.dial;

import android.view.View;

import com.syrelia.ixnelor.ui.dail.IxnelorDailListAdapter;

public class DialItemLongClickListener implements View.OnLongClickListener {
    public final IxnelorDailListAdapter.CallRecordViewHolder holder;

    public DialItemLongClickListener(IxnelorDailListAdapter.CallRecordViewHolder holder, IxnelorDailListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false in selection mode leaves the long press unconsumed, so an active
        // selection is not reset.
        if (this.holder.adapter.selectionMode) {
            return false;
        } else if (this.holder.adapter.listener != null) {
            // Any previous selection is cleared first; the pressed row's id is added only if the
            // row is still bound and holds a DialCallLogItem, otherwise action mode starts with
            // nothing selected.
            holder.adapter.selectedNumbers.clear();
            if (holder.getAdapterPosition() >= 0
                    && this.holder.adapter.items.get(this.holder.getAdapterPosition()) instanceof DialCallLogItem) {
                holder.adapter.selectedNumbers.add(((DialCallLogItem) this.holder.adapter.items.get(this.holder.getAdapterPosition())).id);
            }
            this.holder.adapter.listener.startActionMode();
            // Returning true consumes the press, so the view does not also fire its click.
            return true;
        } else {
            return false;
        }
    }
}
