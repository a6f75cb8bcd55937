/*
 * Sends a feedback score with optional reasons. submitFeedback rejects a score equal to the view's
 * bad score when no reason is selected. Otherwise it joins the reasons into one string, clears the
 * view's selection and sends the score and text in a background work item. The boolean result
 * decides whether the dialog closes or an error toast is shown.
 */
package com.belrezo.jalrezo.sdk.presenters;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;

import app.presenter.BasePresenter;
import app.presenter.PendingWork;
import app.data.service.FeedbackServiceHolder;

import java.util.HashSet;
import java.util.Iterator;

public class FeedbackPresenter extends BasePresenter<FeedbackPresenter.FeedbackView> {
    public FeedbackServiceHolder feedbackRepository = new FeedbackServiceHolder();

    public interface FeedbackView extends BaseView {
        String getScore();

        String getBadScore();

        HashSet<String> getReasons();

        void clearReasons();

        void dismissFeedback();
    }

    public void submitFeedback() {
        final String score = view.getScore();
        String badScore = view.getBadScore();
        final HashSet<String> reasons = ((FeedbackView) view).getReasons();
        // Only the bad score requires at least one reason; other scores may be sent with none.
        // score must be non-null for equals to be called.
        if (score.equals(badScore) && (reasons == null || reasons.size() == 0)) {
            view.showToast("反馈原因不能为空");
            return;
        } else {
            final String reasonsText;
            if (reasons != null && reasons.size() > 0) {
                // Each reason is followed by "|", so {"a","b"} becomes "a|b|" or "b|a|" (HashSet
                // order is unspecified), always with a trailing separator.
                StringBuilder builder = new StringBuilder();
                Iterator<String> iterator = reasons.iterator();
                while (iterator.hasNext()) {
                    builder.append(iterator.next());
                    builder.append("|");
                }
                reasonsText = builder.toString();
            } else {
                reasonsText = "";
            }
            // The selection is cleared as soon as the request is queued, before its result is
            // known.
            view.clearReasons();
            PendingWork wifiQuery = Scheduler.create().submit(
                    new BaseWork() {
                        @Override
                        public Object doWork() {
                            return feedbackRepository.feedbackService.feedback(score, reasonsText);
                        }

                        @Override
                        public void onComplete(Object obj) {
                            // The result is unboxed as a boolean; only true closes the dialog, and
                            // false leaves it open with a retry message.
                            if ((boolean) obj) {
                                view.dismissFeedback();
                                view.showToast("反馈成功，感谢使用");
                            } else {
                                view.showToast("反馈失败，请重试");
                            }
                        }
                    }
            );
            tasks.workers.add(wifiQuery);
        }
    }
}
