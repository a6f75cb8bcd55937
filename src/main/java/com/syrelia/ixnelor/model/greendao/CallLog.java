package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "CALL_LOG", in the form greenDAO generates. Rows come from the secret.records.get reply; fields are public
 * because the callers read them directly.
 */
public class CallLog {

    public String id;
    public long slotId;
    public String userId;
    public String peerNo;
    public String callTime;
    public String callType;

    public CallLog() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPeerNo() {
        return peerNo;
    }

    public void setPeerNo(String peerNo) {
        this.peerNo = peerNo;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
