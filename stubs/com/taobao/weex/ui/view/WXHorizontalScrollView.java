// Stands for the Weex SDK's horizontal scroller that reports scrolls to a listener.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class WXHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener listener;

    public WXHorizontalScrollView(Context context) {
        super(context);
    }

    public WXHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(WXHorizontalScrollView view, int x, int y, int oldx, int oldy);
    }
}
