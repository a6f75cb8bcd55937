/*
 * RecyclerView adapter that lists alias strings and marks the one equal to selectedAlias with a
 * visible icon and the slot colour given at construction. Each row's click listener is set once,
 * when its holder is created, and receives the holder and this adapter.
 */
package com.syrelia.ixnelor.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.ColorRes;
import app.ixnelor.databinding.ItemAliasBinding;
import app.settings.ui.AliasSelectClickListener;

import java.util.List;

public class IxnelorAliasAdapter extends RecyclerView.Adapter {
    public int color;
    public String selectedAlias;
    public List<String> aliases;

    public OnAliasSelectedListener listener;

    public IxnelorAliasAdapter(int color) {
        this.color = color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AliasViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AliasViewHolder h = (AliasViewHolder) holder;
        String s = aliases.get(position);
        h.binding.setAlias(s);
        // Both branches set visibility and text colour because holders are recycled. A null entry
        // never counts as selected.
        if (s != null && s.equals(selectedAlias)) {
            h.binding.selectedIcon.setVisibility(View.VISIBLE);
            h.binding.aliasText.setTextColor(color);
            h.binding.selectedIcon.setTextColor(color);
        } else {
            h.binding.selectedIcon.setVisibility(View.GONE);
            h.binding.aliasText.setTextColor(h.binding.
                    getRoot().getContext().getResources().getColor(ColorRes.colorTextBlack));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return aliases == null ? 0 : aliases.size();
    }


    public class AliasViewHolder extends RecyclerView.ViewHolder {


        /**
         * Keeps a reference to the enclosing adapter.
         */
        public final IxnelorAliasAdapter adapter = IxnelorAliasAdapter.this;
        public ItemAliasBinding binding;

        public AliasViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            this(ItemAliasBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private AliasViewHolder(ItemAliasBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.aliasLayout.setOnClickListener(new AliasSelectClickListener(this, IxnelorAliasAdapter.this));
        }
    }

    /**
     * Receives the alias string of the picked row.
     */
    public interface OnAliasSelectedListener {
        void onAliasSelected(String s);
    }
}
