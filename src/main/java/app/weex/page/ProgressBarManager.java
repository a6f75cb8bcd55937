/*
 * Supplies a page's loading indicator. createProgressBar builds a centred, wrap-content
 * ProgressBar laid out for a FrameLayout parent and keeps it, and showProgressBar switches it
 * between VISIBLE and GONE. showProgressBar does nothing until createProgressBar has run, and each
 * later create replaces the kept bar. destroy leaves the bar as it is.
 */
package app.weex.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.aliweex.bundle.WeexPageContract;

public class ProgressBarManager implements WeexPageContract.IProgressBar {

    public ProgressBar progressBar;

    @Override
    public View createProgressBar(Context context) {
        progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    @Override
    public void showProgressBar(boolean visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void destroy() {
        // do nothing
    }
}
