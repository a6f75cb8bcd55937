/*
 * Holds the parameters of one record-delete call in plain mutable fields with getters and setters.
 * The API name and version start as fixed strings, but every field, including those two, can be
 * overwritten before the object is passed on.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.record.del. It carries one recordId, which stays null until
 * set. Ecode and session flags both start true.
 */
public class MtopDorsarixSecretRecordDelRequest implements IMTOPDataObject {
    /**
     * API_NAME and VERSION are instance fields with setters rather than constants, so one instance
     * can be repointed, while each new instance starts from these defaults.
     */
    private String API_NAME = "mtop.dorsarix.secret.record.del";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String recordId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getRecordId() {
        return recordId;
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

    public void setNEED_ECODE(boolean needECODE) {
        NEED_ECODE = needECODE;
    }

    public void setNEED_SESSION(boolean needSESSION) {
        NEED_SESSION = needSESSION;
    }

    /**
     * Stores the id exactly as given: null, empty or non-numeric text is not checked here, and a
     * request that never calls this keeps null.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }
}
