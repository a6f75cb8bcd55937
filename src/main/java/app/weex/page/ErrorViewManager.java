/*
 * Manages the page's error view: createErrorView builds one hidden holder and attaches a reload
 * action that asks the presenter to reload and then hides the view. showErrorView shows the view
 * with a message, or hides it. After destroy, the holder stays but its root view is gone, so later
 * show or hide calls change nothing and createErrorView builds no new holder.
 */
package app.weex.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.aliweex.bundle.WeexPageContract;

import app.weex.R;

public class ErrorViewManager implements WeexPageContract.IErrorView {

    public ErrorViewHolder errorView;

    public WeexPageContract.IRenderPresenter presenter;

    public ErrorViewManager(WeexPageContract.IRenderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void createErrorView(Context context, View parent) {
        // Only the first call with a non-null parent builds the holder; later calls keep the
        // existing one.
        if (errorView == null && parent != null) {
            errorView = new ErrorViewHolder(context, parent);
            if (errorView.rootView != null) {
                errorView.rootView.setVisibility(View.GONE);
            }
            View.OnClickListener reloadListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.reload();
                    }
                    showErrorView(false, null);
                }
            };
            if (errorView.rootView != null) {
                errorView.onReloadListener = reloadListener;
                errorView.rootView.setClickable(true);
                errorView.rootView.setOnClickListener(new ReloadClickListener(errorView));
            }
        }
    }

    @Override
    public void destroy() {
        if (errorView != null) {
            // Only rootView is cleared; errorView stays non-null, so every visibility branch below
            // skips its work.
            errorView.rootView = null;
        }
    }

    @Override
    public void showErrorView(boolean visibility, String errorMsg) {
        if(errorView != null) {
            if (visibility) {
                // The context is needed to load the fallback message from resources when errorMsg
                // is empty or null.
                if (errorView.rootView != null && errorView.context != null) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = errorView.context.getResources().getString(R.string.weex_common_error_data);
                    }
                    TextView messageView = errorView.messageView;
                    if (messageView != null && errorMsg != null) {
                        messageView.setText(errorMsg);
                    }
                    errorView.rootView.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorView.rootView != null) {
                    errorView.rootView.setVisibility(View.GONE);
                }
            }
        }
    }
}
