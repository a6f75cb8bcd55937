/*
 * Builds the ongoing conversation notification and puts the ConversationService in the foreground
 * with it, whichever way the helper's callback answers. Only the displayed number differs between
 * the two outcomes.
 */
package app.service.task;

import android.text.TextUtils;

import com.belrezo.jalrezo.sdk.abstracts.data.ContactHelper;
import com.belrezo.jalrezo.sdk.service.ConversationService;

import app.service.NotificationHelper;

public class ShowNumberForegroundCallback implements ContactHelper.Callback {

    public final ConversationService service;

    public ShowNumberForegroundCallback(ConversationService service) {
        this.service = service;
    }

    @Override
    public void onFailed(Object o) {
        // The notification is also stored on the service, which keeps the same object it was
        // promoted with.
        service.notification = NotificationHelper.getInstance()
                .buildConversationNotification(service, service.conversationInfo.getShowNumber());
        service.startForeground(NotificationHelper.NOTIFY_ID_CONVERSATION, service.notification);
    }

    @Override
    public void onResult(Object o) {
        // Null or empty results use the conversation's show number, just as onFailed does.
        String numberShow = TextUtils.isEmpty((CharSequence) o) ?
                service.conversationInfo.getShowNumber() : (String) o;
        service.notification = NotificationHelper.getInstance()
                .buildConversationNotification(service, numberShow);
        service.startForeground(NotificationHelper.NOTIFY_ID_CONVERSATION, service.notification);
    }
}
