package com.syrelia.mytel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view that takes the height its parent offers less the height the callback reports for
 * the views above it (a header scrolled with it).
 */
public class AdaptRecyclerView extends RecyclerView {

    public interface Callback {
        int getExtraHeight(int widthMeasureSpec, int heightMeasureSpec);
    }

    private Callback callback;

    public AdaptRecyclerView(Context context) {
        super(context);
    }

    public AdaptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (callback != null && View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            int height = Math.max(0, View.MeasureSpec.getSize(heightSpec) - callback.getExtraHeight(widthSpec, heightSpec));
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
