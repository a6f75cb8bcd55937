package com.dorsarix.smartdail.model;

/**
 * One row of the message list: sender name, text, time, id and whether the sender is a stranger.
 */
public class MsgBean {

    private long id;
    private String name;
    private String msg;
    private String date;
    private boolean stranger;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isStranger() {
        return stranger;
    }

    public void setStranger(boolean stranger) {
        this.stranger = stranger;
    }
}
