/*
 * Handles a click on the failure view of a received-message row. It shows the resend popup menu
 * anchored to that view. Choosing the resend item asks the adapter's click listener to resend that
 * row's message by its id.
 */
package app.message.listeners;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.message.IxnelorMessageAdapter;

import app.resource.drawable.MenuIds;
import app.resource.drawable.ViewIds;

public class MessageBubbleResendMenuListener implements View.OnClickListener {

    public final IxnelorMessageAdapter.ReceivedMessageViewHolder holder;

    public MessageBubbleResendMenuListener(IxnelorMessageAdapter.ReceivedMessageViewHolder holder, IxnelorMessageAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(holder.binding.getRoot().getContext(), holder.binding.failView);
        popupMenu.inflate(MenuIds.ixnelor_message_resend);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the resend item does anything, yet every item click returns true as
                // handled.
                if (item.getItemId() == ViewIds.ixnelor_menu_message_resend) {
                    // The position is read when the item is chosen rather than when the menu
                    // opened. A holder that no longer has a position (NO_POSITION) is skipped, as
                    // is the case where no listener is set.
                    if (holder.adapter.clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        holder.adapter.clickListener.onMessageResend(holder.adapter.messages.get(holder.getAdapterPosition()).id);
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

};
