/*
 * Holds one row of the MESSAGE table as a plain bean; MessageDao copies it into insert and update
 * statements and fills it back from a cursor, and nothing here touches the database itself.
 */
package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "MESSAGE", in the form greenDAO generates.
 */
public class Message {

    /**
     * Boxed so it can be null; it stays null until MessageDao.updateKeyAfterInsert stores the new
     * row id, and MessageDao.hasKey treats null as not yet stored.
     */
    private Long id;
    private long thread_id;
    private int slotID;
    /**
     * address, secret_address and body map to TEXT columns without NOT NULL; a null here is left
     * unbound on write and comes back as null on read.
     */
    private String address;
    private String secret_address;
    private String body;
    /**
     * Like thread_id, slotID, status and type, this is a primitive in a NOT NULL column, so a
     * value never set is saved as 0.
     */
    private long date;
    private int status;
    private int type;

    public Message() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getThread_id() {
        return thread_id;
    }

    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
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

    public String getSecret_address() {
        return secret_address;
    }

    public void setSecret_address(String secret_address) {
        this.secret_address = secret_address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
