/*
 * Serializable payload of the user slot get response: the slot list, a ussd alert flag and two
 * public string fields, smsAgree and smsAppPushSwith.
 */
package com.syrelia.ixnelor.mtop;

import com.syrelia.ixnelor.model.SlotDTO;

import util.string.StringHelper;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixUserSlotGetResponseData implements IMTOPDataObject, Serializable {

    private static final long serialVersionUID = -3503686324956133683L;

    private boolean ussdAlert;

    /**
     * These two public fields have no accessors and are left out of toString.
     */
    public String smsAgree;

    public String smsAppPushSwith;

    /**
     * 阿里小号列表
     */
    private List<SlotDTO> slots;

    public List<SlotDTO> getSlots() {
        return slots;
    }

    public boolean getUssdAlert() {
        return ussdAlert;
    }

    public void setSlots(List<SlotDTO> slots) {
        this.slots = slots;
    }

    public void setUssdAlert(boolean ussdAlert) {
        this.ussdAlert = ussdAlert;
    }

    @Override
    public String toString() {
        // Prints only ussdAlert and slots, the list through its own toString.
        return StringHelper.newBuilderFrom("MtopDorsarixUserSlotGetResponseData [ussdAlert=").append(ussdAlert)
                .append(", slots=").append(slots).append("]").toString();
    }
}
