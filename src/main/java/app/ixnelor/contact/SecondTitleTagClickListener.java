/*
 * Click handler for the second tag of a detail title row; it reports the row key, tag index 1 and
 * the inverse of the item's enabled flag to the adapter's title tag listener.
 */
package app.ixnelor.contact;

import android.view.View;

import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailAdapter;

public class SecondTitleTagClickListener implements View.OnClickListener {
    public final IxnelorContactDetailAdapter.TitleViewHolder tagHolder;

    public SecondTitleTagClickListener(IxnelorContactDetailAdapter.TitleViewHolder holder, IxnelorContactDetailAdapter adapter) {
        this.tagHolder = holder;
    }

    @Override
    public void onClick(View view) {
        IxnelorContactDetailAdapter.TitleViewHolder holder = this.tagHolder;
        IxnelorContactDetailAdapter.OnTitleTagClickedListener listener = holder.adapter.titleTagListener;
        if (listener != null) {
            // Unlike the first tag, this toggles enabled rather than checked; nothing is written
            // back, so the listener must update the item for the view to change.
            listener.onTitleTagClicked(holder.item.key, 1, !holder.item.enabled);
        }
    }
}
