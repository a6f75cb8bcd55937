/*
 * Holds the parameters for the mobile verify call made through mtopsdk as an IMTOPDataObject. The
 * upper-case fields carry the endpoint name, the version and two flags with defaults. The four
 * lower-case fields, number, customerId, outId and token, start null until their setters run. All
 * members are plain getters and setters.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixNsMobileVerifyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.ns.mobile.verify";
    private String VERSION = "1.0";
    /**
     * Both flags default to false, as in the other auth requests of this package.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    
    private String number = null;
    private String customerId = null;
    private String outId = null;
    private String token = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getCustomerId() {
        return customerId;
    }
    
    public String getNumber() {
        return number;
    }

    public String getOutId() {
        return outId;
    }
    
    public String getToken() {
        return token;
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

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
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
    
    public void setOutId(String outId) {
        this.outId = outId;
    }
    
    public void setToken(String token) {
        this.token = token;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

}
