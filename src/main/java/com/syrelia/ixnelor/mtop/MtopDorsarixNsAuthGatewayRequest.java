/*
 * Holds the parameters for one call made through mtopsdk, which accepts it because it implements
 * IMTOPDataObject. The upper-case fields hold the endpoint name, the version and the NEED_ECODE
 * and NEED_SESSION flags, with defaults set here. The seven lower-case fields start null and stay
 * null until a setter is called. Every member is a field with a plain getter and setter, and
 * nothing checks or combines the values.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixNsAuthGatewayRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.ns.auth.gateway";
    private String VERSION = "1.0";
    /**
     * Both flags default to false here, unlike the blacklist requests in this package, which
     * default both to true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String deviceType = null;
    private String number = null;
    private String vendorKey = null;
    private String accessCode = null;
    private String osType = null;
    private String location = null;
    private String outId = null;


    public String getAPI_NAME() {
        return API_NAME;
    }
    
    public String getAccessCode() {
        return accessCode;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public String getLocation() {
        return location;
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
    
    public String getVERSION() {
        return VERSION;
    }
    
    public String getVendorKey() {
        return vendorKey;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    /**
     * The name, version and flags have setters too, so a caller can change them on one instance;
     * the defaults apply only to newly created objects.
     */
    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }
    
}
