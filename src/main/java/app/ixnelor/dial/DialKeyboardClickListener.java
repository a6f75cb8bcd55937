package app.ixnelor.dial;

import android.view.View;

import com.syrelia.ixnelor.ui.dail.IxnelorKeyboardAdapter;

public class DialKeyboardClickListener implements View.OnClickListener {
    public final IxnelorKeyboardAdapter.KeyboardKeyViewHolder holder;

    public DialKeyboardClickListener(IxnelorKeyboardAdapter.KeyboardKeyViewHolder paramViewHolder, IxnelorKeyboardAdapter paramAdapter) {
        this.holder = paramViewHolder;
    }

    @Override
    public void onClick(View paramView) {
        int i = holder.getAdapterPosition();
        // -1 means the holder is unbound.
        if (holder.adapter.listener != null && i != -1) {
            // The position indexes keyNumbers directly, so the array needs an entry for every
            // adapter position.
            holder.adapter.listener.onItemClick(IxnelorKeyboardAdapter.keyNumbers[i]);
        }
    }
}
