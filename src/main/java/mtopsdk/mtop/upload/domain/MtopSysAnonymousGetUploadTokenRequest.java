/*
 * Request data object for the anonymous upload-token API, carrying the API name, version, two
 * request flags and the file's metadata. It has the same fields as MtopSysGetUploadTokenRequest
 * but differs in API_NAME and in NEED_ECODE, which is false here.
 */
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSysAnonymousGetUploadTokenRequest implements IMTOPDataObject {
    /**
     * API_NAME, VERSION and the flags are ordinary instance fields with setters, so one request
     * object can be switched to another name or version without affecting others.
     */
    private String  API_NAME      = "mtop.sys.anonymousGetUploadToken";
    private String  VERSION       = "1.0";
    private boolean NEED_ECODE    = false;
    /**
     * NEED_SESSION is true here as in the non-anonymous request, so only NEED_ECODE separates the
     * two flag sets.
     */
    private boolean NEED_SESSION  = true;
    private String  privateData   = null;
    /**
     * crc and size default to 0 and the string fields to null until the caller sets them from the
     * file being uploaded.
     */
    private long    crc           = 0;
    private String  userNick      = null;
    private String  clientNetType = null;
    private String  fileName      = null;
    private String  bizCode       = null;
    private String  type          = null;
    private long    size          = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

    public String getPrivateData() {
        return privateData;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getClientNetType() {
        return clientNetType;
    }

    public void setClientNetType(String clientNetType) {
        this.clientNetType = clientNetType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
