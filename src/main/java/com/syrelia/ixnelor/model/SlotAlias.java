package com.syrelia.ixnelor.model;

/**
 * One entry of the Orange "slotAlias" config: the aliases offered for a slot, comma-joined.
 */
public class SlotAlias {

    private Long slotId;
    private String slotAlias;

    public Long getSlotId() {
        return slotId;
    }

    public void setSlotId(Long slotId) {
        this.slotId = slotId;
    }

    public String getSlotAlias() {
        return slotAlias;
    }

    public void setSlotAlias(String slotAlias) {
        this.slotAlias = slotAlias;
    }
}
