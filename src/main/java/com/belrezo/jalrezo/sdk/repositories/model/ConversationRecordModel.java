/*
 * Mutable holder of one call record: private fields behind plain getters and setters, with no
 * checks. The id is a boxed Long, so it can stay null until a store assigns one. Every other field
 * starts at zero, false or null.
 */
package com.belrezo.jalrezo.sdk.repositories.model;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;

/**
 * A call record as the call service fills it in (number, time, direction, whether it connected
 * and for how long) before it is stored.
 */
public class ConversationRecordModel implements ConversationRecord {
    /**
     * Null until the record is stored and given a key.
     */
    private Long id;
    private String address;
    private String phoneNumber;
    private boolean status;
    private long callTime;
    private long conversationDuration;
    /**
     * Both setIsReaded and setReaded write this one field, so either call changes what isReaded
     * returns.
     */
    private boolean readed;
    private byte type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The boolean is read through getStatus rather than an is-prefixed getter, unlike readed.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public long getConversationDuration() {
        return conversationDuration;
    }

    public void setConversationDuration(long conversationDuration) {
        this.conversationDuration = conversationDuration;
    }

    public void setIsReaded(boolean isReaded) {
        this.readed = isReaded;
    }

    public boolean isReaded() {
        return readed;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
