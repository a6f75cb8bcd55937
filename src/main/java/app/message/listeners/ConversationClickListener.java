/*
 * Click handler for a conversation row. In action mode a tap toggles the row's id in the adapter's
 * selectedIds and its checkbox, and stops action mode when the last selection is removed;
 * otherwise it opens the message page for the row's address and the adapter's slotId through
 * Navigator.
 */
package app.message.listeners;

import android.net.Uri;
import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorConversationListAdapter;

import app.common.AppHelper;
import app.common.Navigator;
import util.string.StringHelper;

public class ConversationClickListener implements View.OnClickListener {

    public final IxnelorConversationListAdapter.ConversationViewHolder holder;

    public ConversationClickListener(IxnelorConversationListAdapter.ConversationViewHolder holder,
                                     IxnelorConversationListAdapter adapter) {
        // The adapter argument is not kept; the holder's own adapter field is used instead.
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A negative position means the holder is no longer bound to an item, for example during
        // removal, so the click is ignored.
        if (holder.getAdapterPosition() < 0) {
            return;
        }

        if (holder.adapter.inActionMode) {
            if (holder.adapter.selectedIds.contains(
                    holder.adapter.conversations.get(holder.getAdapterPosition()).id
            )) {
                // The id is boxed to a Long so removal matches by value.
                holder.adapter.selectedIds.remove(
                        Long.valueOf(holder.adapter.conversations.get(holder.getAdapterPosition()).id)
                );
                holder.binding.selectCheckBox.setChecked(false);
                // Example: with one row selected, unchecking it empties the selection and ends
                // action mode.
                if (holder.adapter.selectedIds.isEmpty()) {
                    if (holder.adapter.actionModeListener != null) {
                        holder.adapter.actionModeListener.stopActionMode();
                    }
                }
            } else {
                holder.adapter.selectedIds.add(
                        Long.valueOf(holder.adapter.conversations.get(holder.getAdapterPosition()).id)
                );
                holder.binding.selectCheckBox.setChecked(true);
            }
        } else {
            final Navigator navigator = Navigator.from(AppHelper.getApplication());
            // The address is URI-encoded so characters such as + or spaces survive as a query
            // parameter.
            final StringBuilder url = StringHelper.newBuilderFrom("https://app.example/ixnelor/message.htm?peerNo=")
                    .append(Uri.encode(holder.adapter.conversations.get(holder.getAdapterPosition()).address))
                    .append("&slotId=")
                    .append(holder.adapter.slotId);
            navigator.navigateTo(url.toString());
        }
    }
}
