/*
 * Serializable payload listing SlotDTO entries with a ussdAlert flag, plus two public string
 * fields that have no accessors.
 */
package com.dorsarix.smartdail.network;

import com.dorsarix.smartdail.model.SlotDTO;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixUserSlotGetResponseData implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -3503686324956133683L;
    private List<SlotDTO> slots;
    private boolean ussdAlert;
    /**
     * Public and read or written directly, since neither has a getter or setter; toString leaves
     * both out.
     */
    public String smsAgree;
    public String smsAppPushSwith;

    public List<SlotDTO> getSlots() {
        return slots;
    }

    public void setSlots(List<SlotDTO> slots) {
        this.slots = slots;
    }

    /**
     * Uses the get prefix for a boolean instead of is, so code that looks this accessor up by name
     * needs this spelling.
     */
    public boolean getUssdAlert() {
        return ussdAlert;
    }

    public void setUssdAlert(boolean ussdAlert) {
        this.ussdAlert = ussdAlert;
    }

    @Override
    public String toString() {
        // Prints only ussdAlert and slots, with slots rendered by the list's own toString.
        return "MtopDorsarixUserSlotGetResponseData [ussdAlert=" + ussdAlert
                + ", slots=" + slots + "]";
    }

}
