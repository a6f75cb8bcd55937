package com.syrelia.ixnelor.model;

/**
 * One entry of the Orange "slotAlias" config: the aliases offered for a slot, comma-joined.
 */
public class SlotAlias {

    private long slotId;
    private String slotAlias;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public String getSlotAlias() {
        return slotAlias;
    }

    public void setSlotAlias(String slotAlias) {
        this.slotAlias = slotAlias;
    }
}
