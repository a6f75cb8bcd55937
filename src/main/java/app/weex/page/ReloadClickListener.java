package app.weex.page;

import android.view.View;

/**
 * A tap on the error view reloads the page through the holder's reload listener.
 */
public class ReloadClickListener implements View.OnClickListener {

    private final ErrorViewHolder holder;

    public ReloadClickListener(ErrorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.onReloadListener != null) {
            holder.onReloadListener.onClick(v);
        }
    }
}
