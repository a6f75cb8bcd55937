/*
 * A ListView that drags the floating window holding it. Each move or lift repositions the window
 * through WindowManager so the touched point stays under the finger, and a lift saves the final
 * position through PreferenceHelper.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

import com.dorsarix.smartdail.utils.PreferenceHelper;

public class MyTextView extends ListView {
	private float mStartX;
	private float mStartY;
	private float mRawX, mRawY;
	private int fastClickCount = 0;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowParams;
	private int mStatusheight;

	public MyTextView(Context context, WindowManager wm,
			WindowManager.LayoutParams wp) {
		super(context);
		this.mWindowManager = wm;
		this.mWindowParams = wp;
		this.mStatusheight = PreferenceHelper.getStatusHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mRawX = event.getRawX();
		// Raw Y is reduced by the height read from PreferenceHelper.getStatusHeight before
		// positioning.
		mRawY = event.getRawY() - mStatusheight;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getX();
			mStartY = event.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			updateWindowPosition();
			break;
		case MotionEvent.ACTION_UP:
			updateWindowPosition();
			PreferenceHelper.setLockWidGetX(mWindowParams.x);
			PreferenceHelper.setLockWidGetY(mWindowParams.y);
			break;
		default:
			break;
		}
		// Every event is consumed, so the list's own scrolling and clicks never receive them.
		return true;
	}

	private void updateWindowPosition() {
		// Example: touching 30 px into the view at raw x 230 puts the window's x at 200.
		mWindowParams.x = (int) (mRawX - mStartX);
		mWindowParams.y = (int) (mRawY - mStartY);
		mWindowManager.updateViewLayout(this, mWindowParams);
	}
}
