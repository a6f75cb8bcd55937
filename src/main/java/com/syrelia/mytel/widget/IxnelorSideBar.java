/*
 * Drawing and hit-testing share one grid: the height is split into one equal cell per letter.
 * onDraw writes each letter in its cell, and onTouchEvent maps the finger's height to a cell. An
 * empty or unset index turns both off.
 */
package com.syrelia.mytel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the contact list: draws the index letters and reports the one under the
 * finger while it is down, then null when it is lifted.
 */
public class IxnelorSideBar extends View {

    public interface OnIndexChangeListener {
        void onSidebarIndexChange(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] index;
    private OnIndexChangeListener listener;

    public IxnelorSideBar(Context context) {
        super(context);
    }

    public IxnelorSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public void setIndex(String[] index) {
        this.index = index;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (index == null || index.length == 0) {
            return false;
        }
        String selected = null;
        int action = event.getAction();
        // Up and cancel leave selected null, which tells the listener the finger has gone.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // With height 260 and 26 letters, y = 135 gives 13.5, cut to cell 13. A finger above
            // or below the bar is clamped to the first or last letter.
            int i = (int) (event.getY() / getHeight() * index.length);
            selected = index[Math.max(0, Math.min(index.length - 1, i))];
        }
        if (listener != null) {
            listener.onSidebarIndexChange(selected);
        }
        // Claiming the event keeps the rest of the gesture's move events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (index == null || index.length == 0) {
            return;
        }
        float cell = getHeight() / (float) index.length;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is at most 80% of a cell high and never wider than the bar. The baseline sits a
        // fifth of a cell above the cell's bottom.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth()));
        for (int i = 0; i < index.length; i++) {
            canvas.drawText(index[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }
}
