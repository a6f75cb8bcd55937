/*
 * Stores a call record of the SDK interface it implements as a row of its own table. The copy
 * constructor takes each of the eight fields from any ConversationRecord, and getter/setter pairs
 * let DbConversationRecordModelDao bind and read them. The read flag has two accessor pairs over
 * one field, getIsReaded/setIsReaded and isReaded/setReaded, so each pair sees the other's
 * changes.
 */
package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "DB_CONVERSATION_RECORD_MODEL", in the form greenDAO generates.
 */
public class DbConversationRecordModel implements com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord {

    /**
     * Left null, an insert has SQLite assign the key, and the DAO writes it back here.
     */
    private Long id;
    private String address;
    private String phoneNumber;
    private boolean status;
    private long callTime;
    private long conversationDuration;
    private boolean isReaded;
    /**
     * A narrow byte; the DAO stores it in an integer column and casts it back on read.
     */
    private byte type;

    public DbConversationRecordModel() {
    }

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

    public boolean getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /** Copies a record of the travel-call SDK. */
    public DbConversationRecordModel(com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord record) {
        // A non-null id copied here is bound on insert, so the row takes that key instead of a new
        // rowid; a null record throws at this line.
        this.id = record.getId();
        this.address = record.getAddress();
        this.phoneNumber = record.getPhoneNumber();
        this.status = record.getStatus();
        this.callTime = record.getCallTime();
        this.conversationDuration = record.getConversationDuration();
        this.isReaded = record.isReaded();
        this.type = record.getType();
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        this.isReaded = readed;
    }
}
