package com.syrelia.ixnelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view whose rows may hold a scrolling list of their own (the travel-call records).
 * Once set nested, it leaves vertical drags to the row's list instead of taking them itself.
 */
public class NestedRecyclerView extends RecyclerView {

    private boolean nested;

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (nested) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
