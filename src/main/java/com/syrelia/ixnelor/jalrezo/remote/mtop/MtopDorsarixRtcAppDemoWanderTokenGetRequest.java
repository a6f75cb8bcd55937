/*
 * Request bean for the wander token get call. It carries two String parameters, rtcId and
 * deviceId, next to the metadata (version "1.0", NEED_ECODE and NEED_SESSION both true). The
 * getters and setters are independent, so the two ids may be set in any order or left null.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixRtcAppDemoWanderTokenGetRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.dorsarix.rtc.app.demo.wander.token.get";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * rtcId and deviceId both default to null. The class does not require either one, nor check
     * that they relate to each other.
     */
    private String rtcId = null;

    private String deviceId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRtcId() {
        return rtcId;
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

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
