/*
 * Plain entity for one SMS row: a no-argument constructor and getters and setters over boxed
 * fields, so any column may be null. It holds no logic. SmsDao copies each field to and from its
 * column in the order the fields are declared.
 */
package com.dorsarix.smartdail.dao;

/**
 * One text message of the secret-number SMS store (greenDAO table SMS): the real peer address, the secret number it went through, body, time, conversation (THREAD_ID = CONVERSATIONS._id), type, status and slot.
 */
public class Sms {

    /**
     * Null until inserted. SmsDao.updateKeyAfterInsert then sets it to the row id.
     */
    private Long id;
    private String address;
    /**
     * Both address fields are free text, with no format check here.
     */
    private String secret_address;
    private String body;
    private Long date;
    /**
     * Holds only the number of a Conversations row. Nothing here keeps that row's count or snippet
     * in step when messages change.
     */
    private Long thread_id;
    private Integer type;
    private Integer status;
    private Integer slotID;

    public Sms() {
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

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getThread_id() {
        return thread_id;
    }

    public void setThread_id(Long thread_id) {
        this.thread_id = thread_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSlotID() {
        return slotID;
    }

    public void setSlotID(Integer slotID) {
        this.slotID = slotID;
    }

}
