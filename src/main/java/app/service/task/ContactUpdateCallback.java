/*
 * Shows the unconnected-call notification for a ConversationService once the helper's callback
 * answers, and picks the number text according to the outcome.
 */
package app.service.task;

import android.text.TextUtils;

import com.belrezo.jalrezo.sdk.abstracts.data.ContactHelper;
import com.belrezo.jalrezo.sdk.service.ConversationService;

import app.service.NotificationHelper;

public class ContactUpdateCallback implements ContactHelper.Callback {

    public final ConversationService service;

    public ContactUpdateCallback(ConversationService service) {
        this.service = service;
    }

    @Override
    public void onFailed(Object o) {
        // On failure, the raw phone number from the conversation record is shown.
        NotificationHelper.getInstance()
                .showUnconnectedNotification(service, NotificationHelper.NOTIFY_ID_UNCONNECTED,
                        service.conversationRecord.getPhoneNumber());
    }

    @Override
    public void onResult(Object o) {
        // A null or empty result falls back to the conversation's show number. A non-empty result
        // must be a String, or the cast fails.
        String numberShow = TextUtils.isEmpty((CharSequence) o) ?
                service.conversationInfo.getShowNumber() : (String) o;
        NotificationHelper.getInstance()
                .showUnconnectedNotification(service, NotificationHelper.NOTIFY_ID_UNCONNECTED, numberShow);
    }
}
