/*
 * Flattens a stored Message into the fields a message row displays.
 */
package app.message.listeners;

import com.syrelia.ixnelor.model.greendao.Message;

import app.common.DisplayUtils;

public class MessageItem {

    public String body;
    public String dateText;
    public boolean isOutgoing;
    public boolean isSent;
    public boolean isFailed;
    public long id;

    public static MessageItem parse(Message message) {
        MessageItem item = new MessageItem();
        item.body = message.getBody();
        item.dateText = DisplayUtils.formatDateTime(message.getDate());
        message.getAddress();
        // Type 4 marks outgoing; status 32 marks sent and status 0 marks failed, so any other
        // status leaves both false.
        item.isOutgoing = message.getType() == 4;
        item.isSent= message.getStatus() == 32;
        item.isFailed = message.getStatus() == 0;
        item.id = message.getId();
        return item;
    }
}
