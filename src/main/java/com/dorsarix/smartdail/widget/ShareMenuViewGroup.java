/*
 * Draws a grid of divider lines over a LinearLayout: top and bottom borders, lines-1 evenly spaced
 * horizontal rules set through setLines, and three vertical rules splitting the width into four
 * columns.
 */
package com.dorsarix.smartdail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorsarix.smartdail.R;

public class ShareMenuViewGroup extends LinearLayout {
	
	private int lines;
    private Paint drawPaint = new Paint();
	public ShareMenuViewGroup(Context context) {
        super(context);
    }

    public ShareMenuViewGroup(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    @SuppressLint("NewApi")
	public ShareMenuViewGroup(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
	
	public void setLines(int lines){
		this.lines = lines;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);   
		canvas.save();   
		int width = getWidth();   
		int height = getHeight();
		drawPaint.setColor(getResources().getColor(R.color.K_black_light_6));
		canvas.drawLine(0, 0, width, 0, drawPaint);   
		for(int j = 0; j < lines - 1; ++j){
			int y = (height-2)/lines*(j+1)+1;
			canvas.drawLine(0, y, width, y, drawPaint);   
		}
		canvas.drawLine(0, height-1, width, height-1, drawPaint);
		// Columns are (width-6)/4 wide with 1, 3 and 5 px offsets; width 406 gives column width
		// 100 and rules at x 101, 203 and 305.
		canvas.drawLine((width-6)/4+1, 0, (width-6)/4+1, height, drawPaint);   
		canvas.drawLine((width-6)/4*2+3, 0, (width-6)/4*2+3, height, drawPaint);   
		canvas.drawLine((width-6)/4*3+5, 0, (width-6)/4*3+5, height, drawPaint);
		canvas.restore();   
	}

}
