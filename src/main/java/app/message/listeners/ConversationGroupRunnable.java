/*
 * Builds conversation list items from a map of conversation to its message list and hands them to
 * the presenter. Entries with a null key, a null or empty list, or a null last message are
 * skipped; each other entry becomes a ConversationItem with alias, address, last body, formatted
 * date, status flags and id. The list replaces presenter.presenter.conversations and a message
 * with what 1 goes to its updateHandler.
 */
package app.message.listeners;

import app.main.xiaohao.module.message.ConversationItem;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.model.greendao.Message;
import com.syrelia.ixnelor.ui.message.ConversationLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.DisplayUtils;

public class ConversationGroupRunnable implements Runnable {

    public final Map groupedMessages;
    public final ConversationLoadCallback presenter;

    public ConversationGroupRunnable(
            ConversationLoadCallback presenter,
            Map groupedMessages) {
        this.presenter = presenter;
        this.groupedMessages = groupedMessages;
    }

    @Override
    public void run() {
        ArrayList<ConversationItem> items = new ArrayList<>();
        // A null or empty map still publishes an empty list, clearing the shown conversations.
        if (groupedMessages != null && !groupedMessages.isEmpty()) {
            Iterator iter = groupedMessages.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // skip conversations without a last message
                if (entry == null
                        || entry.getKey() == null
                        || entry.getValue() == null
                        || ((List) (entry.getValue())).isEmpty()
                        || ((List) (entry.getValue())).get(
                        ((List) (entry.getValue())).size() - 1
                ) == null) {
                    continue;
                }

                ConversationItem item = new ConversationItem();

                item.alias = SecretNumberManager.getInstance().findAlias(
                        ((Conversation) (entry.getKey())).getAddress()
                );
                item.address = ((Conversation) (entry.getKey())).getAddress();
                // The list's last element supplies lastBody; for three messages that is index 2.
                item.lastBody = ((Message) ((List) (entry.getValue())).get(((List) (entry.getValue())).size() - 1)).getBody();
                item.dateText = DisplayUtils.formatDateTime(((Conversation) (entry.getKey())).getDate());

                // Status sets at most one flag: -3 sets isSending, -1 isFailed, 1 isPending, and
                // any other value leaves all three false.
                item.isSending = ((Conversation) (entry.getKey())).getStatus() == -3;
                item.isFailed = ((Conversation) (entry.getKey())).getStatus() == -1;
                item.isPending = ((Conversation) (entry.getKey())).getStatus() == 1;

                item.id = ((Conversation) (entry.getKey())).getId();

                items.add(item);
            }
        }
        // The list is stored before the message is sent, so the handler reads the new list.
        presenter.presenter.conversations = items;
        presenter.presenter.updateHandler.obtainMessage(1).sendToTarget();
    }
}
