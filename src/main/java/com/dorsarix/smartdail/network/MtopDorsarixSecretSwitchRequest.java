/*
 * Parameter object carrying secretNo and switchStatus beside the call name, version and two flags;
 * every getter and setter reads or writes its field directly, with no checks.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.switch, version 1.0. NEED_ECODE and NEED_SESSION both default to
 * true.
 */
public class MtopDorsarixSecretSwitchRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.switch";
	private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Starts null like switchStatus; both are left for the caller to set.
     */
    private String secretNo = null;
    /**
     * Held as a String, not a boolean, and starts null; no value is checked here, so the text kept
     * is whatever the caller sets.
     */
    private String switchStatus = null;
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
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public String getSwitchStatus() {
		return switchStatus;
	}
	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}
}
