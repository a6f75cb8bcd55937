/*
 * Click handler for the detail control of a ContactSection row in the dial list; it passes the
 * section's subtitle text to the adapter listener's detail callback.
 */
package app.ixnelor.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ixnelor.contact.ContactSection;
import com.syrelia.ixnelor.ui.dail.IxnelorDailListAdapter;

public class DialKeyItemDetailClickListener implements View.OnClickListener {
    public final IxnelorDailListAdapter.TextItemViewHolder holder;

    public DialKeyItemDetailClickListener(IxnelorDailListAdapter.TextItemViewHolder holder, IxnelorDailListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener == null
                || holder.adapter.items == null
                || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // No null check covers subtitle, so every section shown here needs one; otherwise this
        // matches the call log detail click, which passes the peer number.
        holder.adapter.listener.onItemDetailClick(((ContactSection) holder.adapter.items.get(holder.getAdapterPosition())).subtitle.toString());
    }
}
