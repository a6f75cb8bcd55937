/*
 * Creates a FeedbackService once from the data service factory of the AppEnv singleton and keeps
 * it in a public field.
 */
package app.data.service;

import com.belrezo.jalrezo.sdk.abstracts.data.service.FeedbackService;
import com.belrezo.jalrezo.sdk.base.AppEnv;

public class FeedbackServiceHolder {

    public FeedbackService feedbackService;

    public FeedbackServiceHolder() {
        feedbackService = AppEnv.getInstance().dataServiceFactory.createFeedbackService();
    }
}
