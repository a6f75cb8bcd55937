/*
 * Static helpers that store and query conversations and messages through the greenDAO session held
 * by SecretNumberManager. Deletion is soft: messages get status -1 and conversations status -2,
 * and the load helpers filter those values out. Inserting a message finds or creates the
 * conversation for the same slot, other address and user, then links the message to it through its
 * thread id. Both insert helpers and handleMessageUpdate return a map with the keys smsId and
 * conversationId. Every method that writes is static synchronized, so their read-modify-write
 * steps run one at a time; the plain readers take no lock.
 */
package app.ixnelor.db;

import android.text.TextUtils;
import android.util.Log;

import app.common.TLogger;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.model.greendao.ConversationDao;
import com.syrelia.ixnelor.model.greendao.DaoSession;
import com.syrelia.ixnelor.model.greendao.Message;
import com.syrelia.ixnelor.model.greendao.MessageDao;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDbUtils {
    public static final String TAG = "MessageDBUtils";

    /**
     * Counts conversations on this slot with status 0; the ordering has no effect on a count. Any
     * exception is logged and yields 0, so callers cannot tell a failure from an empty slot.
     */
    public static long countUnReadSMS(int slotId) {
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            QueryBuilder<Conversation> where = conversationDao.queryBuilder().where(ConversationDao.Properties.SlotID.eq(slotId), ConversationDao.Properties.Status.eq(0));
            where.orderDesc(ConversationDao.Properties.Date);
            return where.count();
        } catch (Exception e) {
            TLogger.info(TAG, "countUnReadSMS fail :" + e.getMessage());
        }
        return 0L;
    }

    /**
     * Soft-deletes a whole conversation. If its row is found with a positive id, that row gets
     * message count 0 and status -2. Every message on its thread gets status -1 in one batch
     * transaction. Messages are marked even when the conversation row is missing, and false is
     * returned only when an exception is thrown.
     */
    public static synchronized boolean deleteConversationById(long conversationId) {
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            MessageDao messageDao = daoSession.getMessageDao();
            Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(conversationId)).orderDesc(ConversationDao.Properties.Date).unique();
            if (conversation != null && conversation.getId() > 0) {
                conversation.setMsg_count(0);
                conversation.setStatus(-2);
                conversationDao.update(conversation);
            }
            // greenDAO's list() returns an empty list when nothing matches, so the batch update
            // below then writes no rows.
            List<Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.Thread_id.eq(conversationId)).list();
            if (messages != null && messages.size() > 0) {
                for (Message message : messages) {
                    message.setStatus(-1);
                }
            }
            messageDao.updateInTx(messages);
            return true;
        } catch (Exception e) {
            TLogger.info(TAG, "deleteConversationById fail :" + e.getMessage());
            return false;
        }
    }

    /**
     * Soft-deletes one message, then reconciles its conversation. If live messages remain, the
     * count drops by one, the status becomes 1 and the snippet is refreshed from the newest
     * remaining message. If none remain, the conversation gets status -2 and drops out of
     * loadConversation. Returns false when the message is missing or already deleted, or when an
     * update step throws. The first lookup sits outside the try, so exceptions from it reach the
     * caller.
     */
    public static synchronized boolean deleteMessageById(long messageId) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        MessageDao messageDao = daoSession.getMessageDao();
        Message message = messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(messageId), MessageDao.Properties.Status.notEq(-1)).unique();
        if (message == null) {
            return false;
        }
        // The thread id is the id of the conversation row this message belongs to.
        long conversationId = message.getThread_id();
        try {
            ConversationDao conversationDao = daoSession.getConversationDao();
            message.setStatus(-1);
            messageDao.update(message);

            Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id
                    .eq(conversationId)).unique();
            // A message whose conversation row is gone still counts as deleted.
            if (conversation == null) {
                return true;
            }
            // only messages that are not marked as deleted count
            long msgCount = messageDao.queryBuilder().where(MessageDao.Properties.Thread_id.eq(conversationId), MessageDao.Properties.Status.notEq(-1)).count();
            if (msgCount > 0) {
                conversation.setStatus(1);
                // The count is clamped at zero: for example, 3 becomes 2, but 0 stays 0 rather
                // than going to -1.
                conversation.setMsg_count(conversation.getMsg_count() - 1 < 0 ? 0 : conversation.getMsg_count() - 1);
                // This runs after the message was written with status -1, so the deleted message
                // cannot be picked as the new snippet.
                String lastMsg = getLastMessage(conversationId);
                conversation.setSnippet(lastMsg);
                conversationDao.update(conversation);
            } else {
                conversation.setStatus(-2);
                conversationDao.update(conversation);
            }
            return true;
        } catch (Exception e) {
            TLogger.info(TAG, "deleteMessageById fail :" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns 1 when a stored message with the same address and body has a date within ten seconds
     * of time, before or after it; otherwise returns 0. Status is not filtered, so soft-deleted
     * messages are also compared.
     */
    public static synchronized int filterSameMessage(String address, String body, long time) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        MessageDao messageDao = daoSession.getMessageDao();
        QueryBuilder<Message> where = messageDao.queryBuilder().where(MessageDao.Properties.Address.eq(address), MessageDao.Properties.Body.eq(body)).orderDesc(MessageDao.Properties.Date);
        if (where == null) {
            return 0;
        }
        List<Message> list = where.list();
        if (list == null) {
            return 0;
        }
        long last_time;
        for (Message message : list) {
            if (message != null && address.equals(message.getAddress()) && body.equals(message.getBody())) {
                last_time = time;
                long last_time2 = message.getDate();
                long diff = Math.abs(last_time - last_time2);
                // 10 * 1000 is ten seconds in milliseconds, and the test is strict. Example: time
                // 100000 against a stored date of 95000 gives a difference of 5000, so the result
                // is 1; a difference of exactly 10000 is not a match.
                if (diff < 10 * 1000) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the body of the newest live message in the conversation, or null when none is left;
     * deleteMessageById uses it to refresh the snippet.
     */
    public static String getLastMessage(long conversationId) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        MessageDao messageDao = daoSession.getMessageDao();
        QueryBuilder<Message> where = messageDao.queryBuilder().where(MessageDao.Properties.Thread_id.eq(conversationId), MessageDao.Properties.Status.notEq(-1)).orderDesc(MessageDao.Properties.Date);
        if (where == null) {
            return null;
        }
        List<Message> list = where.list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0).getBody();
    }

    /**
     * Resolves the slot from the secret number and takes the logged-in user id. A slot of -1 or an
     * empty user id makes the full overload return null.
     */
    public static synchronized Map<String, Long> handleMessageInsert(String otherAddress, String secretAddress, String body, int conversationStatus, int type, int messageStatus, long timestamp) {
        long slotId = SecretNumberManager.getInstance().getSlotIdByNumber(secretAddress);
        return handleMessageInsert(Login.getUserId(), otherAddress, secretAddress, slotId, body, conversationStatus, type, messageStatus, timestamp);
    }

    /**
     * Applies the result of a send. It sets the conversation status, then sets the message's type
     * to 4 and its status, both looked up by primary key. If the conversation is missing, the
     * message is left untouched. Exceptions are only logged, so the caller gets no signal of
     * failure.
     */
    public static synchronized void handleMessageSendCallback(int sendConversationStatus, int sendMessageStatus, long conversationId, long messageId) {
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            MessageDao messageDao = daoSession.getMessageDao();
            Conversation conversation = (Conversation) conversationDao.load(conversationId);
            if (conversation == null) {
                return;
            }
            conversation.setStatus(sendConversationStatus);
            conversationDao.update(conversation);

            Message message = (Message) messageDao.load(messageId);
            if (message == null) {
                return;
            }
            // The type is always 4 here, whatever status values were passed in.
            message.setType(4);
            message.setStatus(sendMessageStatus);
            messageDao.update(message);
        } catch (Exception e) {
            TLogger.info(TAG, "handleMessageSendCallback fail :" + e.getMessage());
        }
    }

    /**
     * Replaces a stored message with a fresh copy. The conversation moves to the current time,
     * with the message body as its snippet and the given status. The old message row is then
     * removed and a copy with the new type, status and timestamp is inserted. Returns null for a
     * negative id, a missing message or conversation, or any exception.
     */
    public static synchronized Map<String, Long> handleMessageUpdate(int sendConversationStatus, int sendMessageStatus, int sendMessageType, long messageId) {
        if (messageId < 0) {
            return null;
        }
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            MessageDao messageDao = daoSession.getMessageDao();
            Message temp_message = (Message) messageDao.load(messageId);
            if (temp_message == null) {
                return null;
            }
            // The slot is recomputed from the message's secret address, so both the conversation
            // and the copy take that number's current slot.
            long slotId = SecretNumberManager.getInstance().getSlotIdByNumber(temp_message.getSecret_address());
            Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(temp_message.getThread_id())).unique();
            if (conversation == null) {
                return null;
            }
            long time = System.currentTimeMillis();
            conversation.setDate(time);
            conversation.setStatus(sendConversationStatus);
            conversation.setSnippet(temp_message.getBody());
            conversation.setSlotID((int) slotId);
            conversationDao.update(conversation);
            // This is a real row deletion, not the soft status -1. The caller's id is stale
            // afterwards, and smsId in the result holds the new id.
            messageDao.deleteByKey(messageId);
            long conversationId = conversation.getId();
            Message message = new Message();
            message.setAddress(temp_message.getAddress());
            message.setSecret_address(temp_message.getSecret_address());
            message.setBody(temp_message.getBody());
            message.setDate(time);
            message.setThread_id(conversationId);
            message.setType(sendMessageType);
            message.setStatus(sendMessageStatus);
            message.setSlotID((int) slotId);
            // insert returns the new row id, which replaces messageId in the returned map.
            messageId = messageDao.insert(message);
            Map<String, Long> map = new HashMap<String, Long>();
            map.put("smsId", messageId);
            map.put("conversationId", conversationId);
            return map;
        } catch (Exception e) {
            Log.e(TAG, "handleMessageUpdate fail :" + e.getMessage());
            return null;
        }
    }

    /**
     * Lists the logged-in user's live conversations for one slot and other address, newest first.
     * Unlike the overload below, this one does not catch exceptions.
     */
    public static List<Conversation> loadConversation(long slotId, String address) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        ConversationDao conversationDao = daoSession.getConversationDao();
        QueryBuilder<Conversation> where = conversationDao.queryBuilder().
                where(ConversationDao.Properties.UserId
                                .eq(Login.getUserId()),
                        ConversationDao.Properties.SlotID.eq(slotId),
                        ConversationDao.Properties.Address.eq(address),
                        ConversationDao.Properties.Status.notEq(-2));
        where.orderDesc(ConversationDao.Properties.Date);

        return where.list();
    }

    /**
     * Lists the logged-in user's live conversations on a slot, newest first. It returns null
     * instead of a list if the query throws, so callers must handle both.
     */
    public static List<Conversation> loadConversation(long slotID) {
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            QueryBuilder<Conversation> where = conversationDao.queryBuilder().
                    where(ConversationDao.Properties.UserId
                                    .eq(Login.getUserId()),
                            ConversationDao.Properties.Status.notEq(-2),
                            ConversationDao.Properties.SlotID.eq(slotID));
            where.orderDesc(ConversationDao.Properties.Date);

            return where.list();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the message with this id unless it is soft-deleted; returns null when no such row
     * exists.
     */
    public static Message loadMessage(long messageId) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        MessageDao messageDao = daoSession.getMessageDao();
        QueryBuilder<Message> where = messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(messageId), MessageDao.Properties.Status.notEq(-1));
        return where.unique();
    }

    /**
     * Returns a conversation's live messages in chronological order, oldest first.
     */
    public static List<Message> loadMessages(long conversationId) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        MessageDao messageDao = daoSession.getMessageDao();
        QueryBuilder<Message> where = messageDao.queryBuilder().where(MessageDao.Properties.Thread_id.eq(conversationId), MessageDao.Properties.Status.notEq(-1)).orderAsc(MessageDao.Properties.Date);
        return where.list();
    }

    /**
     * Writes back an entity the caller has already changed; the entity must carry the key of an
     * existing row.
     */
    public static synchronized void updateConversation(Conversation conversation) {
        DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
        ConversationDao conversationDao = daoSession.getConversationDao();
        conversationDao.update(conversation);
    }

    /**
     * Sets a conversation's status by id. A missing conversation still returns true, so false only
     * means an exception occurred.
     */
    public static synchronized boolean updateConversationById(long conversationId, Integer status) {
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(conversationId)).orderDesc(ConversationDao.Properties.Date).unique();
            if (conversation != null && conversation.getId() > 0) {
                conversation.setStatus(status);
                conversationDao.update(conversation);
            }
            return true;
        } catch (Exception e) {
            TLogger.info(TAG, "updateConversationById fail :" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns null for an empty user id or slot -1 before touching the database. A time of -1
     * means the current clock is used for both the conversation and the message.
     */
    public static synchronized Map<String, Long> handleMessageInsert(String userId, String otherAddress, String secretAddress, long slotID, String body, int conversationStatus, int type, int messageStatus, long time) {
        if (TextUtils.isEmpty(userId) || slotID == -1) {
            return null;
        }
        try {
            DaoSession daoSession = SecretNumberManager.getInstance().daoSession;
            ConversationDao conversationDao = daoSession.getConversationDao();
            MessageDao messageDao = daoSession.getMessageDao();
            // unique() throws if several conversations match slot, address and user; the catch
            // below then makes the method return null.
            Conversation conversation = conversationDao.queryBuilder().
                    where(ConversationDao.Properties.SlotID.eq(slotID),
                            ConversationDao.Properties.Address.eq(otherAddress),
                            ConversationDao.Properties.UserId.eq(userId)).orderDesc(ConversationDao.Properties.Date).unique();
            long currentTime = time;
            if (currentTime == -1) {
                currentTime = System.currentTimeMillis();
            }
            if (conversation != null && conversation.getId() > 0) {
                // The date and snippet only move forward. Example: stored date 2000 and incoming
                // 1500 keep the old date and snippet, but the count still rises by one.
                if (currentTime > conversation.getDate()) {
                    conversation.setDate(currentTime);
                    conversation.setSnippet(body);
                }
                conversation.setMsg_count(conversation.getMsg_count() + 1);
                conversation.setStatus(conversationStatus);
                conversation.setSlotID((int) slotID);
                conversationDao.update(conversation);
            } else {
                conversation = new Conversation();
                conversation.setAddress(otherAddress);
                conversation.setUserId(userId);
                conversation.setDate(currentTime);
                conversation.setMsg_count(1);
                conversation.setSnippet(body);
                conversation.setStatus(conversationStatus);
                conversation.setSlotID((int) slotID);
                long conversationId = conversationDao.insert(conversation);
                if (conversationId > 0) {
                    conversation.setId(conversationId);
                } else {
                    conversation = null;
                }
            }

            Message message = new Message();
            message.setAddress(otherAddress);
            message.setSecret_address(secretAddress);
            message.setBody(body);
            message.setDate(currentTime);
            message.setThread_id(conversation.getId());
            message.setType(type);
            message.setStatus(messageStatus);
            message.setSlotID((int) slotID);
            long messageId = messageDao.insert(message);
            message.setId(messageId);
            Map<String, Long> map = new HashMap<String, Long>();
            map.put("smsId", messageId);
            // The conversation id is read back from the message, so it equals the thread id just
            // stored.
            map.put("conversationId", message.getThread_id());

            return map;
        } catch (Exception e) {
            TLogger.info(TAG, "handleMessageInsert fail :" + e.getMessage());
            return null;
        }
    }
}
