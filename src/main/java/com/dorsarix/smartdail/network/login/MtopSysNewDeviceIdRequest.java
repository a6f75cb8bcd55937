/*
 * Describes the device-id call as an mtop request object: fixed API name and version 4.0, no ecode
 * and no session required, and device_global_id as its only parameter.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.sys.newDeviceId: the gateway device id for this device's utdid.
 */
public class MtopSysNewDeviceIdRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.sys.newDeviceId";
    private String VERSION = "4.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * The mtop SDK builds request parameters from field names, so this underscore name is the
     * parameter name and renaming it changes the call.
     */
    private String device_global_id;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getDevice_global_id() {
        return device_global_id;
    }

    public void setDevice_global_id(String device_global_id) {
        this.device_global_id = device_global_id;
    }

}
