// Stands for AliWeex's page contract: the error view, progress bar and render presenter of a
// Weex page.
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.view.View;

public interface WeexPageContract {

    interface IErrorView {
        void createErrorView(Context context, View parent);

        void destroy();

        void showErrorView(boolean visibility, String errorMsg);
    }

    interface IProgressBar {
        View createProgressBar(Context context);

        void showProgressBar(boolean visibility);

        void destroy();
    }

    interface IRenderPresenter {
        void reload();
    }
}
