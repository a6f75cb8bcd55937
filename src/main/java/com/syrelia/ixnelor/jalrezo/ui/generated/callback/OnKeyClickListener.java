/*
 * Passes each KeyboardView key click, with the key's string value, to one Listener together with a
 * fixed source id so that the listener can tell which bound keyboard sent it.
 */
package com.syrelia.ixnelor.jalrezo.ui.generated.callback;

import com.syrelia.jalrezo.ui.widget.KeyboardView;

public final class OnKeyClickListener implements KeyboardView.OnKeyClickListener {

    public final Listener listener;
    public final int mSourceId;

    public OnKeyClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onKeyClick(String v) {
        listener._internalCallbackOnKeyClick(mSourceId, v);
    }

    public interface Listener {
        void _internalCallbackOnKeyClick(int sourceId, String v);
    }
}
