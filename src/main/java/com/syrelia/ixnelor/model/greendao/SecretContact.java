/*
 * Plain bean for a SECRET_CONTACT row, made either empty and filled through setters or all at once
 * through the four-argument constructor.
 */
package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "SECRET_CONTACT", in the form greenDAO generates.
 */
public class SecretContact {

    /**
     * A Long so it can hold null, whereas slotId is a primitive long that defaults to 0.
     */
    private Long id;
    private String userId;
    private long slotId;
    private String lookupKey;

    public SecretContact() {
    }

    /**
     * Stores each argument as given, in the order id, userId, slotId, lookupKey, without checking
     * any of them.
     */
    public SecretContact(Long id, String userId, long slotId, String lookupKey) {
        this.id = id;
        this.userId = userId;
        this.slotId = slotId;
        this.lookupKey = lookupKey;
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

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }
}
