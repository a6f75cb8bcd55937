/*
 * Plain entity for one conversation row: a no-argument constructor and a getter and setter per
 * field, with no logic. Every field is a boxed type, so each can be null; ConversationsDao writes
 * a null as SQL NULL and reads NULL back as null. A null id lets an insert take the row id the
 * database assigns.
 */
package com.dorsarix.smartdail.dao;

/**
 * One conversation of the SMS store (greenDAO table CONVERSATIONS): peer address, owning user, last time, message count, last text, status, contact name and slot.
 */
public class Conversations {

    /**
     * Null before insert. ConversationsDao.updateKeyAfterInsert then sets it to the new row id.
     */
    private Long id;
    private String address;
    private String userId;
    private Long date;
    /**
     * Stored as given. Nothing here keeps it in step with the SMS rows of the conversation.
     */
    private Integer msg_count;
    private String snippet;
    private Integer status;
    private String person;
    private Integer slotID;

    /**
     * readEntity in the DAO needs this constructor to create an empty entity before filling its
     * fields.
     */
    public Conversations() {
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(Integer msg_count) {
        this.msg_count = msg_count;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public Integer getSlotID() {
        return slotID;
    }

    public void setSlotID(Integer slotID) {
        this.slotID = slotID;
    }

}
