package mtopsdk.mtop.upload.domain;

import com.taobao.verify.Verifier;

import mtopsdk.mtop.domain.IMTOPDataObject;

import pnf.this_.object.does.not.Exist;

/**
 * Request for the anonymous upload token. It has the same fields as MtopSysGetUploadTokenRequest;
 * only the API name and NEED_ECODE differ, and NEED_ECODE is false here.
 */
public class MtopSysAnonymousGetUploadTokenRequest implements IMTOPDataObject {
    /**
     * API name, version and both flags are per-instance fields with setters, so one request can
     * override them without affecting any other request.
     */
    private String  API_NAME      = "mtop.sys.anonymousGetUploadToken";
    private String  VERSION       = "1.0";
    private boolean NEED_ECODE    = false;
    private boolean NEED_SESSION  = true;
    private String  privateData   = null;
    /**
     * crc and size stay 0 and the string fields stay null until they are set. Nothing in this
     * class checks them.
     */
    private long    crc           = 0;
    private String  userNick      = null;
    private String  clientNetType = null;
    private String  fileName      = null;
    private String  bizCode       = null;
    private String  type          = null;
    private long    size          = 0;

    public MtopSysAnonymousGetUploadTokenRequest() {
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }

    public String getAPI_NAME() {
        Exist.b(Exist.a() ? 1 : 0);
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        Exist.b(Exist.a() ? 1 : 0);
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        Exist.b(Exist.a() ? 1 : 0);
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        Exist.b(Exist.a() ? 1 : 0);
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        Exist.b(Exist.a() ? 1 : 0);
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        Exist.b(Exist.a() ? 1 : 0);
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        Exist.b(Exist.a() ? 1 : 0);
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        Exist.b(Exist.a() ? 1 : 0);
        NEED_SESSION = nEED_SESSION;
    }

    public String getPrivateData() {
        Exist.b(Exist.a() ? 1 : 0);
        return privateData;
    }

    public void setPrivateData(String privateData) {
        Exist.b(Exist.a() ? 1 : 0);
        this.privateData = privateData;
    }

    public long getCrc() {
        Exist.b(Exist.a() ? 1 : 0);
        return crc;
    }

    public void setCrc(long crc) {
        Exist.b(Exist.a() ? 1 : 0);
        this.crc = crc;
    }

    public String getUserNick() {
        Exist.b(Exist.a() ? 1 : 0);
        return userNick;
    }

    public void setUserNick(String userNick) {
        Exist.b(Exist.a() ? 1 : 0);
        this.userNick = userNick;
    }

    public String getClientNetType() {
        Exist.b(Exist.a() ? 1 : 0);
        return clientNetType;
    }

    public void setClientNetType(String clientNetType) {
        Exist.b(Exist.a() ? 1 : 0);
        this.clientNetType = clientNetType;
    }

    public String getFileName() {
        Exist.b(Exist.a() ? 1 : 0);
        return fileName;
    }

    public void setFileName(String fileName) {
        Exist.b(Exist.a() ? 1 : 0);
        this.fileName = fileName;
    }

    public String getBizCode() {
        Exist.b(Exist.a() ? 1 : 0);
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        Exist.b(Exist.a() ? 1 : 0);
        this.bizCode = bizCode;
    }

    public String getType() {
        Exist.b(Exist.a() ? 1 : 0);
        return type;
    }

    public void setType(String type) {
        Exist.b(Exist.a() ? 1 : 0);
        this.type = type;
    }

    public long getSize() {
        Exist.b(Exist.a() ? 1 : 0);
        return size;
    }

    public void setSize(long size) {
        Exist.b(Exist.a() ? 1 : 0);
        this.size = size;
    }

}
