package com.dorsarix.smartdail.model;

/**
 * One entry of the slotAlias config: the aliases offered for a slot.
 */
public class SlotAlias implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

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
