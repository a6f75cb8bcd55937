/*
 * Collects the query parameters for fetching call records as mutable String fields: a cursor pair
 * (minRecordId, beforeTime), a count num, a slotId and a phoneNo, next to the API name, version
 * and the two request flags. Callers fill it through setters and then pass the object on. No
 * method here validates, parses or links any field to another.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.records.get. minRecordId and beforeTime are the paging
 * parameters. Leaving them null sends no paging cursor. All five query fields start null. Ecode
 * and session flags both start true.
 */
public class MtopDorsarixSecretRecordsGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.records.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * The two cursor fields have independent setters, so nothing forces them to be set together or
     * in any order.
     */
    private String minRecordId = null;//分页参数
    private String beforeTime = null;//分页参数
    /**
     * num is text, not an int, so a count such as 20 must be given as "20"; no range or numeric
     * check is made here.
     */
    private String num = null;
    /**
     * slotId and phoneNo are also stored as raw strings with no format check, and stay null if
     * never set.
     */
    private String slotId = null;
    private String phoneNo = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    public String getMinRecordId() {
        return minRecordId;
    }

    public String getNum() {
        return num;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String apiNAME) {
        API_NAME = apiNAME;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    public void setMinRecordId(String minRecordId) {
        this.minRecordId = minRecordId;
    }

    public void setNEED_ECODE(boolean needECODE) {
        NEED_ECODE = needECODE;
    }

    public void setNEED_SESSION(boolean needSESSION) {
        NEED_SESSION = needSESSION;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }
}
