/*
 * Click handler for a contact list row that hands the clicked item to the adapter's item click
 * listener.
 */
package app.ixnelor.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.contact.IxnelorContactListAdapter;

public class ContactListItemClickListener implements View.OnClickListener {
    public final IxnelorContactListAdapter.ContactViewHolder holder;

    public ContactListItemClickListener(IxnelorContactListAdapter.ContactViewHolder holder, IxnelorContactListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so a row moved by updates still maps to its current
        // item; the call is skipped when no listener is set, when the row is no longer bound
        // (NO_POSITION), or when the item is neither a ContactEntry nor a ContactSection.
        if (holder.adapter.itemClickListener != null
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && ((holder.adapter.items.get(holder.getAdapterPosition()) instanceof ContactEntry)
                || (holder.adapter.items.get(holder.getAdapterPosition()) instanceof ContactSection))) {
            holder.adapter.itemClickListener.onContactItemClick(holder.adapter.items.get(holder.getAdapterPosition()));
        }
    }
}
