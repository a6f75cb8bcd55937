/*
 * Forwards every size change, after RelativeLayout has handled it, to one optional listener with
 * the new and old width and height.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports its size changes (e.g. when the soft keyboard opens).
 */
public class SizeChangedRelativeLayout extends RelativeLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnSizeChangedListener listener;

    public SizeChangedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old sizes are 0. A keyboard opening shows up as h dropping while
        // w stays the same, for example from 1800 to 1000.
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
