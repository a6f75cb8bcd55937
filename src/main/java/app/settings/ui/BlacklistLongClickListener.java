/*
 * Handles a long press on a blacklist row. It shows a popup menu anchored to the row's name text.
 * Choosing any item passes the row's current position to the adapter's long-click listener. The
 * field named presenter holds the row's view binding and is used only for the anchor.
 */
package app.settings.ui;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.setting.IxnelorBlacklistAdapter;

import app.resource.drawable.MenuIds;
import app.ixnelor.databinding.ItemBlacklistBinding;

public class BlacklistLongClickListener implements View.OnLongClickListener {

    public final IxnelorBlacklistAdapter.BlacklistViewHolder holder;
    /**
     * This is the row binding whose nameText anchors the popup.
     */
    public final ItemBlacklistBinding presenter;

    public BlacklistLongClickListener(IxnelorBlacklistAdapter.BlacklistViewHolder holder, IxnelorBlacklistAdapter adapter, ItemBlacklistBinding presenter) {
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        final PopupMenu popupMenu = new PopupMenu(v.getContext(), presenter.nameText);
        popupMenu.inflate(MenuIds.ixnelor_blacklist);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item id is not checked, so every menu item triggers the callback. The
                // position is re-read here, so a holder at NO_POSITION, or an adapter without a
                // listener, causes no call.
                if (holder.adapter.longClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.adapter.longClickListener.onItemLongClick(holder.getAdapterPosition());
                }
                return true;
            }
        });
        popupMenu.show();
        // The long press is consumed whether or not an item is chosen later.
        return true;
    }

}
