/*
 * Turns a View click into a call on one Listener, passing a fixed source id with the clicked view
 * so that a single handler can serve several bound views.
 */
package com.syrelia.ixnelor.jalrezo.ui.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener listener;
    public final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
