package app.ixnelor.contact;

import android.view.View;

import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailAdapter;

public class SecondTitleTagClickListener implements View.OnClickListener {
    public final IxnelorContactDetailAdapter.TitleViewHolder tagHolder;

    /**
     * The adapter argument is ignored. The adapter is read through the holder at click time.
     */
    public SecondTitleTagClickListener(IxnelorContactDetailAdapter.TitleViewHolder paramViewHolder, IxnelorContactDetailAdapter paramAdapter) {
        this.tagHolder = paramViewHolder;
    }

    @Override
    public void onClick(View paramView) {
        IxnelorContactDetailAdapter.TitleViewHolder localViewHolder = this.tagHolder;
        IxnelorContactDetailAdapter.OnTitleTagClickedListener localOnTitleTagClickedListener = localViewHolder.adapter.titleTagListener;
        if (localOnTitleTagClickedListener != null) {
            // Passes index 1 and the negation of enabled, so the listener receives the requested
            // new state. Nothing happens when no listener is set.
            localOnTitleTagClickedListener.onTitleTagClicked(localViewHolder.item.key, 1, !localViewHolder.item.enabled);
        }
    }
}
