package com.syrelia.mytel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The page-load bar of the web container: shown from 0 when a page starts, hidden at 100.
 */
public class TBProgressBar extends ProgressBar {

    public TBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void resetProgress() {
        setProgress(0);
        setVisibility(VISIBLE);
    }

    public void setCurrentProgress(int progress) {
        setProgress(progress);
        setVisibility(progress >= 100 ? GONE : VISIBLE);
    }
}
