/*
 * Row holder for the conversation table: private fields behind getter/setter pairs that
 * ConversationDao uses to bind and read each column.
 */
package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "CONVERSATION", in the form greenDAO generates.
 */
public class Conversation {

    /**
     * Boxed so a new row can have no id; ConversationDao then lets SQLite pick one and writes it
     * back after insert.
     */
    private Long id;
    private String userId;
    private int slotID;
    private String address;
    /**
     * Primitive, so an unset date is 0.
     */
    private long date;
    /**
     * Boxed, yet its column is NOT NULL and the DAO unboxes it when binding, so it must be set
     * before a save.
     */
    private Integer status;
    private String snippet;
    private int msg_count;

    public Conversation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSlotID() {
        return slotID;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }
}
