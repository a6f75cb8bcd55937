/*
 * Page-dot indicator drawn entirely in onDraw. Each setter stores its value and invalidates; the
 * next draw spreads indexCount grey dots evenly across the width, then adds one white dot at the
 * fractional progress position.
 */
package com.syrelia.mytel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots; the progress (page index plus the scrolled fraction) places the highlighted
 * dot between two pages.
 */
public class DotIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indexCount;
    private float progress;

    public DotIndicator(Context context) {
        super(context);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexCount(int count) {
        this.indexCount = count;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero dots nothing is drawn, which also keeps the step division from running with a
        // zero count.
        if (indexCount <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = getWidth() / (float) indexCount;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < indexCount; i++) {
            canvas.drawCircle(step * i + step / 2, radius, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // Drawn last so it covers the grey dots. With width 400, 4 dots and progress 1.5, step is
        // 100 and the centre lands at 200, midway between dots 1 and 2.
        canvas.drawCircle(step * progress + step / 2, radius, radius, paint);
    }
}
