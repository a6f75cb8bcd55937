/*
 * Passes the alias at the tapped row's position to the adapter's selection listener.
 */
package app.settings.ui;

import android.view.View;

import com.syrelia.ixnelor.ui.setting.IxnelorAliasAdapter;

public class AliasSelectClickListener implements View.OnClickListener {

    public final IxnelorAliasAdapter.AliasViewHolder holder;

    public AliasSelectClickListener(IxnelorAliasAdapter.AliasViewHolder holder, IxnelorAliasAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception is swallowed, so the tap simply does nothing. Examples are a null listener
        // or a position outside the alias list, such as -1.
        try {
            holder.adapter.listener.onAliasSelected(holder.adapter.aliases.get(holder.getAdapterPosition()));
        } catch (Exception e) {

        }
    }

}
