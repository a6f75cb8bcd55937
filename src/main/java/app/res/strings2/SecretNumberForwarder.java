/*
 * Wraps another SecretNumberCallback and passes its outcomes on. A failure is forwarded with the
 * same status code. On success, the map's first value goes to the wrapped callback, and its first
 * key, a Conversation, is moved from status 0 to 1 and saved.
 */
package app.res.strings2;

import app.ixnelor.db.MessageDbUtils;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.model.greendao.Conversation;

import java.util.Map;

public class SecretNumberForwarder extends SecretNumberCallback{

    public final SecretSlot owner;
    public final SecretNumberCallback callback;

    public SecretNumberForwarder(SecretSlot owner, SecretNumberCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(String statusCode) {
        callback.onFailure(statusCode);
    }

    @Override
    public void onSuccess(Object result) {
        // This is an unchecked cast, so a result that is not a Map throws ClassCastException here,
        // before the wrapped callback is called.
        Map<Conversation, Object> resultMap = (Map<Conversation, Object>) result;
        if (resultMap != null && !resultMap.isEmpty()) {
            // The wrapped callback is notified before the status update, so if it throws, the
            // conversation is left unchanged.
            callback.onSuccess(resultMap.values().iterator().next());
            Conversation conversation = resultMap.keySet().iterator().next();
            // Mark a status-0 conversation as 1 and persist it
            if (conversation != null && conversation.getStatus().intValue() == 0) {
                conversation.setStatus(1);
                MessageDbUtils.updateConversation(conversation);
            }
        } else {
            // A null or empty map is turned into a failure with an empty status code.
            callback.onFailure("");
        }
    }
}
