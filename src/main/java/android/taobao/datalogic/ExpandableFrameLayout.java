/*
 * FrameLayout that paints a highlight rectangle in the selector color while pressed. The rectangle
 * shows only after setSelector, setSellectedRect and setActionDown(true) have all been called.
 * setActionDown does not invalidate, so a change appears at the next redraw.
 */
package android.taobao.datalogic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 在按下状态时，用setSelector设置的颜色绘制setSellectedRect设置的区域
 */
public class ExpandableFrameLayout extends FrameLayout{
	private Paint mPaint;
	private boolean isActionDown = false;
	private Rect mSellectRect;
	public ExpandableFrameLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpandableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableFrameLayout(Context context) {
		super(context);
	}
	
	public void setSelector(int selector) {
		mPaint = new Paint();
		mPaint.setColor(selector);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn before the children so they paint over the highlight.
		updateSellectRect(canvas);
		super.dispatchDraw(canvas);
	}
	
	public void updateSellectRect(Canvas canvas) {
		if (isActionDown && mSellectRect != null && mPaint != null) {
			canvas.drawRect(mSellectRect, mPaint);
		}
	}
	
	public void setSellectedRect(Rect sellectRect) {
		this.mSellectRect = sellectRect;
		invalidate();
	}
	
	public void setActionDown(boolean isActionDown) {
		this.isActionDown = isActionDown;
	}
}
