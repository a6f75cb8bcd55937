/*
 * RecyclerView adapter that binds each Blacklist entry to a row and reports long presses through
 * longClickListener. Each holder wires its long-click handler once, at creation, passing the
 * holder, this adapter and its row binding.
 */
package com.syrelia.ixnelor.ui.setting;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.model.Blacklist;

import app.ixnelor.databinding.ItemBlacklistBinding;
import app.settings.ui.BlacklistLongClickListener;

import java.util.List;

public class IxnelorBlacklistAdapter extends RecyclerView.Adapter {
    public List<Blacklist> blacklist;
    public OnItemLongClickListener longClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlacklistViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlacklistViewHolder h = (BlacklistViewHolder) holder;
        // Positions run from 0 to getItemCount minus 1, so blacklist is non-null whenever this
        // runs.
        h.binding.setBlacklist(blacklist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return blacklist == null ? 0 : blacklist.size();
    }


    public class BlacklistViewHolder extends RecyclerView.ViewHolder {


        public final IxnelorBlacklistAdapter adapter = IxnelorBlacklistAdapter.this;
        public ItemBlacklistBinding binding;

        public BlacklistViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself.
            this(ItemBlacklistBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private BlacklistViewHolder(ItemBlacklistBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rootLayout.setOnLongClickListener(
                    new BlacklistLongClickListener(this, IxnelorBlacklistAdapter.this, binding));
        }
    }

    /**
     * The activity treats i as an index into the adapter's blacklist.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int i);
    }
}
