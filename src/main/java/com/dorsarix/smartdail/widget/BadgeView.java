/*
 * Attaches a badge to an existing view by putting a FrameLayout into the target's place in its
 * parent, then stacking the target and the badge inside it. applyLayout rebuilds the badge's
 * gravity and margins whenever the position or margin changes, and show and hide only toggle
 * visibility.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge (count or dot) drawn over a target view: the target is wrapped in a FrameLayout
 * that also holds the badge. Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right,
 * 5 centre. Hidden until show().
 */
public class BadgeView extends TextView {

    private int position = 2;
    private int marginH;
    private int marginV;

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // For a target without a parent, the badge is not added to any container.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // Reusing the removed target's index and params keeps the wrapper in the same slot, so
            // siblings do not move.
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
        }
        // Runs after the badge is added and replaces the FrameLayout's default params with ones
        // that carry gravity and margins.
        applyLayout();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.marginH = horizontal;
        this.marginV = vertical;
        applyLayout();
    }

    public void setTextSize(int size) {
        super.setTextSize(size);
    }

    public void setTextSize(int unit, int size) {
        super.setTextSize(unit, size);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            // Position 2 and any value outside 1 to 5 end up here, at top right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // The same margin applies on both sides of each axis: with margins (4, 6), a top-right
        // badge sits 4 px from the right and 6 px from the top.
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }
}
