package com.dorsarix.smartdail.view.sence;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as its rows, up to the room its parent offers less the extra height the
 * callback asks for (the tip below the list in AntiHarassmentActivity).
 */
public class AdaptListView extends ListView {

    public interface Callback {
        int getExtraHeight(int widthMeasureSpec, int heightMeasureSpec);
    }

    private Callback mCallback;

    public AdaptListView(Context context) {
        super(context);
    }

    public AdaptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCallback != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int max = MeasureSpec.getSize(heightMeasureSpec) - mCallback.getExtraHeight(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, max), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
