/*
 * Places children at the positions and exact sizes chosen by an outside ChildLayoutProvider
 * instead of FrameLayout's own rules. With no provider set, it behaves as a plain FrameLayout.
 * onMeasure asks the provider for each child's size and onLayout asks for its rectangle, so the
 * two answers should match for a child to fill its rect.
 */
package com.dorsarix.rtc;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class DelegatingFrameLayout extends FrameLayout {

    public interface ChildLayoutProvider {
        Rect getChildRect(View child);
        Point getChildSize(View child);
    }

    private ChildLayoutProvider childProvider;

    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected DelegatingFrameLayout(Context context) {
        super(context);
    }

    public void setChildLayoutProvider(ChildLayoutProvider childProvider) {
        this.childProvider = childProvider;
        // Forces a new measure and layout pass so the new provider takes effect.
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if(childProvider == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Rects are relative to this layout. A null rect leaves the child wherever it was last
            // placed.
            final Rect rect = childProvider.getChildRect(child);
            if(rect == null) {
                continue;
            }
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (childProvider == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        // The spec sizes are used whatever their mode, so this layout always takes the full size
        // it is offered.
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        setMeasuredDimension(widthSize, heightSize);

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            Point size = childProvider.getChildSize(child);
            // A child with no size is not measured in this pass.
            if(size == null) {
                continue;
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size.y, MeasureSpec.EXACTLY));
        }
    }
}
