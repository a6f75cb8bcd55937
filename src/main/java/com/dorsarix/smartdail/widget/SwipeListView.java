/*
 * Handles a swipe on two paths: onInterceptTouchEvent records the press, picks the row under it
 * and claims the gesture once it turns horizontal, while onTouchEvent also catches swipes the list
 * receives directly and then scrolls the row's content left. touchedView is the row under the
 * current press and shownView the row left open. A new press on another row closes shownView
 * first.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left by the right-view width to reveal actions laid out to the
 * right of each row (e.g. delete). One row at a time is open; a tap elsewhere or
 * hiddenRightDirect() closes it.
 */
public class SwipeListView extends ListView {

    private int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private View touchedView;
    private View shownView;
    private int touchedPosition = INVALID_POSITION;
    private onRightItemTouchListener rightItemTouchListener;

    /** Told the row's position when a row starts sliding open (before its width is used). */
    public interface onRightItemTouchListener {
        void onRightItemTouch(int posi);
    }

    public void setOnRightItemTouchListener(onRightItemTouchListener listener) {
        this.rightItemTouchListener = listener;
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightViewWidth(int width) {
        this.rightViewWidth = width;
    }

    /** Closes the open row at once. */
    public void hiddenRightDirect() {
        if (shownView != null) {
            shownView.scrollTo(0, 0);
            shownView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                touchedPosition = position;
                // A press between rows or below the last one leaves touchedView null, and then no
                // swipe can start.
                touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (shownView != null && shownView != touchedView) {
                    hiddenRightDirect();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs more than the touch slop horizontally and more horizontal than
                // vertical movement, so mostly vertical drags still scroll the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && touchedView != null) {
                    swiping = true;
                    if (rightItemTouchListener != null) {
                        rightItemTouchListener.onRightItemTouch(touchedPosition);
                    }
                    // Returning true takes the rest of the gesture away from the row's children
                    // and sends it to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers presses no child consumed: those events reach the list directly without passing
        // the intercept check.
        if (!swiping && touchedView != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float mx = ev.getX() - downX;
            if (Math.abs(mx) > touchSlop && Math.abs(mx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                if (rightItemTouchListener != null) {
                    rightItemTouchListener.onRightItemTouch(touchedPosition);
                }
                // A copy of the event marked CANCEL makes ListView drop its own press or scroll
                // handling before the row takes over. The copy is recycled right away.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping || touchedView == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        // An open row starts from rightViewWidth, so dragging right closes it and dragging left
        // keeps it open.
        int base = touchedView == shownView ? rightViewWidth : 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: with rightViewWidth 200, a closed row dragged 120 px left scrolls to
                // 120, and an open row dragged 250 px right clamps to 0.
                int x = (int) Math.max(0, Math.min(rightViewWidth, base - dx));
                touchedView.scrollTo(x, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The 120 of that example is past half of 200, so the row snaps to 200 and becomes
                // shownView. At 100 or less it closes.
                if (touchedView.getScrollX() > rightViewWidth / 2) {
                    touchedView.scrollTo(rightViewWidth, 0);
                    shownView = touchedView;
                } else {
                    touchedView.scrollTo(0, 0);
                    if (shownView == touchedView) {
                        shownView = null;
                    }
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
