/*
 * Serializable value object for one slot, filled by setters and read by getters with no checks or
 * conversion; the secret number nests inside it as its own object.
 */
package com.syrelia.ixnelor.model;

import com.dorsarix.smartdail.model.EnumSlotStatus;

import java.io.Serializable;

/**
 * One slot of the user.slot.get reply: its id, state, alias, the real number it belongs to, the
 * carrier and the secret number held in it (null when the slot is empty).
 */
public class SlotDTO implements Serializable {

    /**
     * Pinned version id, so changing the fields incompatibly without raising it breaks reading
     * slots serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so an unset id reads 0, never null.
     */
    private long slotId;
    /**
     * Null until set, since an enum field has no default constant.
     */
    private EnumSlotStatus status;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean calledAlert;
    /**
     * Kept as the text given, with no format check.
     */
    private String phoneNo;
    private String slotAlias;
    private String carrier;
    private SecretNoDTO secretNoDTO;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public EnumSlotStatus getStatus() {
        return status;
    }

    public void setStatus(EnumSlotStatus status) {
        this.status = status;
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

    public String getSlotAlias() {
        return slotAlias;
    }

    public void setSlotAlias(String slotAlias) {
        this.slotAlias = slotAlias;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public SecretNoDTO getSecretNoDTO() {
        return secretNoDTO;
    }

    public void setSecretNoDTO(SecretNoDTO secretNoDTO) {
        this.secretNoDTO = secretNoDTO;
    }
}
