/*
 * Holds the parameters for the verify call made through mtopsdk as an IMTOPDataObject. The
 * upper-case fields carry the endpoint name, the version and the NEED_ECODE and NEED_SESSION flags
 * with defaults set here. The six lower-case fields start null until their setters run. Every
 * member is a plain getter or setter, with no checks on the values.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixNsAuthVerifyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.ns.auth.verify";
    private String VERSION = "1.0";
    /**
     * Both flags default to false, matching the gateway request, while the blacklist requests
     * default both to true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Shares number, accessCode, osType and outId with the gateway request, but takes sceneCode
     * and customerId in place of its deviceType, vendorKey and location.
     */
    private String number = null;
    private String sceneCode = null;
    private String accessCode = null;
    private String customerId = null;
    private String osType = null;
    private String outId = null;


    public String getAPI_NAME() {
        return API_NAME;
    }
    
    public String getAccessCode() {
        return accessCode;
    }
    
    public String getCustomerId() {
        return customerId;
    }
    
    public String getNumber() {
        return number;
    }
    
    public String getOsType() {
        return osType;
    }
    
    public String getOutId() {
        return outId;
    }
    
    public String getSceneCode() {
        return sceneCode;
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

    /**
     * Name, version and flags can be overwritten per instance; the initial values apply only until
     * these setters are called.
     */
    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }
    
}
