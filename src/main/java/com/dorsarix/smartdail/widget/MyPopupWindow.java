package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup with preset show helpers. Each one makes the popup focusable and sets a background
 * drawable before showing it, and most also let outside touches dismiss it.
 */
public class MyPopupWindow extends PopupWindow {


    private int mPopWidth;
    private int mPopHeight;
    private View anchorView;

    public MyPopupWindow(Context mContext) {
        super(mContext);
    }

	/**
	 * anchorView is the content view itself. Only the view-taking constructors set it.
	 */
	public MyPopupWindow(View contentView) {
		super(contentView);
		this.anchorView = contentView;
	}

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.anchorView = contentView;
        mPopWidth = width;
        mPopHeight = height;
    }
	
	public void showRightPop(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        this.setFocusable(true);
        // PopupWindow only dismisses on outside touch when a background drawable is set, so each
        // helper installs an empty one.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // The popup is shown at the origin, then moved to x = parent left - parent width/2,
        // y = parent bottom. For example, an 80x40 parent at (100,50) gives (60,90). A size of -1
        // keeps the popup's own size, from whichever constructor or setter gave it.
        this.update((int)(location[0] - parent.getWidth() / 2), location[1] + parent.getHeight(), -1, -1);
	}
	
	public void showPopupList(View parent, int x, int y) {
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
	}
	public void showAsDropDownPopupList(View parent, int x, int y) {
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.showAsDropDown(parent, x, y);
	}

	public void showfullpopup(View parent) {
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches do not dismiss this full popup.
		this.setOutsideTouchable(false);
		this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}
	
	public void showbottompopup(View parent) {
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setInputMethodMode(16);
		this.showAtLocation(parent, Gravity.NO_GRAVITY, 1, 0);
	}

    public void showToppopup(View parent) {
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        this.showAsDropDown(parent);
    }

	public void cancelPopup() {
		this.dismiss();
	}

}
