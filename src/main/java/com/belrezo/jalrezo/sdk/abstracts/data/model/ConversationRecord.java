/*
 * Accessor contract for one call-log entry: id, address, peer phone number, a status flag, call
 * time, conversation duration, a read flag and a direction byte. The direction byte is set through
 * setType and compared against the TYPE_OUT and TYPE_IN constants.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.model;

public interface ConversationRecord {
    byte TYPE_OUT       = 0; //向外拨打
    byte TYPE_IN        = 1;
    Long getId();
    void setId(Long id);
    String getAddress();
    void setAddress(String address);

    //对方手机号
    String getPhoneNumber();
    void setPhoneNumber(String phoneNumber);

    boolean getStatus();
    void setStatus(boolean status);

    long getCallTime();
    void setCallTime(long callTime);

    long getConversationDuration();
    void setConversationDuration(long conversationDuration);

    void setIsReaded(boolean isReaded);
    boolean isReaded();

    byte getType();
    void setType(byte type);

    void setReaded(boolean readed);
}
