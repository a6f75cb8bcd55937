/*
 * Serializable value object for one call-log entry shown in lists, with getters and setters and no
 * logic. The primitive fields default to 0 or false. xhCallLogSlotIndex is boxed, so null stays
 * distinct from slot 0.
 */
package com.dorsarix.smartdail.model;

/**
 * One row of the call log as the lists show it; xhCallLogSlotIndex is the slot of a secret-number call (null when none).
 */
public class CallLogBean implements java.io.Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization treating stored instances as compatible
     * when fields are added. Changing a field's type still breaks reading older data.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String number;
    /**
     * Kept as a String, so any date formatting happens before it is set, and this class cannot
     * order entries by time.
     */
    private String date;
    private int type;
    private long duration;
    private boolean isNew;
    private boolean stranger;
    private Integer xhCallLogSlotIndex;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The field is named isNew, so the setter is setNew and the getter is isNew.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isStranger() {
        return stranger;
    }

    public void setStranger(boolean stranger) {
        this.stranger = stranger;
    }

    public Integer getXhCallLogSlotIndex() {
        return xhCallLogSlotIndex;
    }

    public void setXhCallLogSlotIndex(Integer xhCallLogSlotIndex) {
        this.xhCallLogSlotIndex = xhCallLogSlotIndex;
    }

}
