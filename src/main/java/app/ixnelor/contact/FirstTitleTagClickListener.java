/*
 * Click handler for the first tag of a detail title row; it reports the row key, tag index 0 and
 * the requested new checked state to the adapter's title tag listener.
 */
package app.ixnelor.contact;

import android.view.View;

import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailAdapter;

public class FirstTitleTagClickListener implements View.OnClickListener {
    public final IxnelorContactDetailAdapter.TitleViewHolder tagHolder;

    public FirstTitleTagClickListener(IxnelorContactDetailAdapter.TitleViewHolder holder, IxnelorContactDetailAdapter adapter) {
        this.tagHolder = holder;
    }

    @Override
    public void onClick(View view) {
        IxnelorContactDetailAdapter.TitleViewHolder holder = this.tagHolder;
        IxnelorContactDetailAdapter.OnTitleTagClickedListener listener = holder.adapter.titleTagListener;
        if (listener != null) {
            // The flag is negated here but not written back, so the item's checked state changes
            // only if the listener updates it; with checked false the listener receives true.
            listener.onTitleTagClicked(holder.item.key, 0, !holder.item.checked);
        }
    }
}
