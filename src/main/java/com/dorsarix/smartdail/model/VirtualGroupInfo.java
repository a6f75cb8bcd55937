/*
 * Serializable holder pairing an id and a phone number with a long value of slot bits. All three
 * are set in the constructor and can be replaced through setters.
 */
package com.dorsarix.smartdail.model;

import java.io.Serializable;

public class VirtualGroupInfo implements Serializable{

    private static final long serialVersionUID = -2221098944599463929L;
    private long id;
    private String phoneNumber;
    private long slotIDs; // bit及可得到对应卡的id信息

    /**
     * Performs no checks, so a null phone number or any long slot value is stored as given.
     */
    public VirtualGroupInfo(long id, String phoneNumber, long slotIDs) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.slotIDs = slotIDs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the whole slotIDs long, so callers extract individual bits themselves.
     */
    public long getSlotID() {
        return slotIDs;
    }

    public void setSlotID(long slotIDs) {
        this.slotIDs = slotIDs;
    }

    @Override
    public String toString() {
        return "VirtualGroupInfo [id=" + id + ", phoneNumber=" + phoneNumber + ", slotIDs=" + slotIDs + "]";
    }
}
