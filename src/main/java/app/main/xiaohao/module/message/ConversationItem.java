package app.main.xiaohao.module.message;

/**
 * One row of the conversation list, built by ConversationGroupRunnable from a conversation and
 * its last message. Conversation status -3 is sending, -1 failed, 1 read (isPending), 0 unread.
 */
public class ConversationItem {
    public Long id;
    public String alias;
    public String address;
    public String lastBody;
    public String dateText;
    public boolean isSending;
    public boolean isFailed;
    public boolean isPending;
}
