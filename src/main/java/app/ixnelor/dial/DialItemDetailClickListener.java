/*
 * Click handler for a call log row's detail control that passes the row's peer number to the
 * adapter listener's detail callback.
 */
package app.ixnelor.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.dail.IxnelorDailListAdapter;

public class DialItemDetailClickListener implements View.OnClickListener {
    public final IxnelorDailListAdapter.CallRecordViewHolder holder;

    public DialItemDetailClickListener(IxnelorDailListAdapter.CallRecordViewHolder holder, IxnelorDailListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // It returns early when there is no listener, no item list or no bound position; otherwise
        // the item must be a DialCallLogItem for the cast.
        if (holder.adapter.listener == null || holder.adapter.items == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        holder.adapter.listener.onItemDetailClick(((DialCallLogItem) holder.adapter.items.get(holder.getAdapterPosition())).name);
    }
}
