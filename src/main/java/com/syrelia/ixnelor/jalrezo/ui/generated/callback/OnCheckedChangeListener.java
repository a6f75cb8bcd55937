/*
 * Passes CompoundButton check changes to one Listener, adding a fixed source id so that a single
 * listener can tell which bound widget changed, along with the button and its new checked state.
 */
package com.syrelia.ixnelor.jalrezo.ui.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, view, b);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton view, boolean b);
    }
}
