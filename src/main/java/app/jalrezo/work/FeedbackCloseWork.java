/*
 * Submits a fixed feedback text, with null as the second argument, through the presenter's
 * feedback service. onComplete only casts the returned value to Boolean and updates no view.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;

public class FeedbackCloseWork implements BaseWork {
    public final FeedbackPresenter presenter;

    public FeedbackCloseWork(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public Object doWork() {
        return presenter.feedbackRepository.feedbackService.feedback("用户直接关闭了评价界面",null);
    }

    @Override
    public void onComplete(Object result) {
        Boolean bln = (Boolean) result;
    }
}
