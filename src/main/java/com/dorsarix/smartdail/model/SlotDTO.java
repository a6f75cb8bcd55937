/*
 * Holds one slot as a serializable bean, with its state typed as EnumSlotStatus and the secret
 * number it holds nested as a SecretNoDTO. The accessors store and return values unchanged.
 */
package com.dorsarix.smartdail.model;

/**
 * One slot of the user.slot.get reply: slot id (0 temporary, 1/2 exclusive), state, alias, incoming-call alert, real number and the secret number held (null when none).
 */
public class SlotDTO implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so an unset id is null, not 0; compare with equals, or unbox after a null
     * check, since == on Long compares references outside the small cached range.
     */
    private Long slotId;
    private EnumSlotStatus status;
    private String slotAlias;
    /**
     * Primitive boolean, so a missing value reads false.
     */
    private boolean calledAlert;
    private String phoneNo;
    private SecretNoDTO secretNoDTO;

    public Long getSlotId() {
        return slotId;
    }

    public void setSlotId(Long slotId) {
        this.slotId = slotId;
    }

    public EnumSlotStatus getStatus() {
        return status;
    }

    public void setStatus(EnumSlotStatus status) {
        this.status = status;
    }

    public String getSlotAlias() {
        return slotAlias;
    }

    public void setSlotAlias(String slotAlias) {
        this.slotAlias = slotAlias;
    }

    public boolean isCalledAlert() {
        return calledAlert;
    }

    public void setCalledAlert(boolean calledAlert) {
        this.calledAlert = calledAlert;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public SecretNoDTO getSecretNoDTO() {
        return secretNoDTO;
    }

    public void setSecretNoDTO(SecretNoDTO secretNoDTO) {
        this.secretNoDTO = secretNoDTO;
    }

}
