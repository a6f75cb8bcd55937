/*
 * Loads the conversations for one thread id, narrowed by address when the address is non-empty,
 * then the messages of each conversation, and posts the result to manager.handler as message 6
 * with what as arg1. All the loading happens inside run, so it belongs on a worker thread.
 */
package app.secret.cache;

import android.text.TextUtils;

import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.tools.MessageManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ixnelor.db.MessageDbUtils;

public class ConversationLoader implements Runnable {

    public final String address;
    public final long threadId;
    public final int what;
    public final MessageManager manager;

    public ConversationLoader(MessageManager manager, String address, long threadId, int what) {
        this.manager = manager;
        this.address = address;
        this.threadId = threadId;
        this.what = what;
    }

    @Override
    public void run() {
        // step 1 load conversation;
        List<Conversation> conversations = TextUtils.isEmpty(address) ? MessageDbUtils.loadConversation(threadId)
                : MessageDbUtils.loadConversation(threadId, address);
        // A null list still posts message 6, with a null object, so the receiver hears back on
        // this path too.
        if (conversations == null) {
            manager.handler.obtainMessage(6, what, 0, null).sendToTarget();
            return;
        }
        // LinkedHashMap iterates in insertion order, so the keys keep the order in which the
        // database returned the conversations.
        Map<Conversation, Object> conversationListMap = new LinkedHashMap<>();
        // step 2 load message per conversation
        for (Conversation c : conversations) {
            if (c == null) {
                continue;
            }
            conversationListMap.put(c, MessageDbUtils.loadMessages(c.getId()));
        }
        manager.handler.obtainMessage(6, what, 0, conversationListMap).sendToTarget();
    }
}
