/*
 * Click handler for a dial pad key that sends the key's value to the keyboard adapter's listener.
 */
package app.ixnelor.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.ui.dail.IxnelorKeyboardAdapter;

public class DialKeyboardClickListener implements View.OnClickListener {
    public final IxnelorKeyboardAdapter.KeyboardKeyViewHolder holder;

    public DialKeyboardClickListener(IxnelorKeyboardAdapter.KeyboardKeyViewHolder holder, IxnelorKeyboardAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (holder.adapter.listener != null && position != RecyclerView.NO_POSITION) {
            // The adapter position indexes keyNumbers directly, so the key order in the grid must
            // match that array; NO_POSITION is skipped because it would index -1.
            holder.adapter.listener.onItemClick(IxnelorKeyboardAdapter.keyNumbers[position]);
        }
    }
}
