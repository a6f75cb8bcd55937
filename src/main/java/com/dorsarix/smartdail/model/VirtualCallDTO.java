package com.dorsarix.smartdail.model;

/**
 * A call made or received through a secret number, kept until the call log is rewritten: the peer
 * number, the call type (CallLog.Calls types) and the slot of the secret number.
 */
public class VirtualCallDTO {

    private String number;
    private int callType;
    private int slotID;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getSlotID() {
        return slotID;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }
}
