/*
 * Draws a white dashed line along the width or the height of the view, the direction set by the
 * first LineStyle attribute. onSizeChanged stores the size and sets the stroke thickness, then
 * onDraw lays the dashes along the line's length.
 */
package com.dorsarix.smartdail.view.welcome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorsarix.smartdail.R;

/***
 * Using paint to draw a dashed line.
 *
 */
public class DashedLine extends View {
    private Paint paint;
    private int width;
    private int height;
    private int dash;
    /***
     * True is horizontal, and false is vertical.
     */
    private boolean style;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // get style
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineStyle);
        style = a.getBoolean(0, true);
        a.recycle();
    }

    /**
     * Without attributes style stays false, so a view built this way is vertical.
     */
    public DashedLine(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(android.R.color.white));
        final float scale = context.getResources().getDisplayMetrics().density;
        // Four density units rounded to whole pixels: at density 2.0, 4 × 2 + 0.5 = 8.5 truncates
        // to 8.
        dash = (int) (4.0f * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style) {
            if (width > 10) {
                // i grows by dash in the body and again in the header, so each dash has an equal
                // gap after it: with dash 8, segments cover 0–8, 16–24 and so on. Lengths of 10
                // pixels or less draw nothing.
                for (int i = 0; i < width; i += dash) {
                    canvas.drawLine(i, 0, i + dash, 0, paint);
                    i += dash;
                }
            }
        } else {
            if (height > 10) {
                for (int i = 0; i < height; i += dash) {
                    canvas.drawLine(0, i, 0, i + dash, paint);
                    i += dash;
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The stroke is as thick as the view is across the line.
        paint.setStrokeWidth(style ? height : width);
        postInvalidate();
    }
}
