/*
 * Parameter object carrying secretNo, a beg and end pair and autoShutStatus beside the call name,
 * version and two flags. Every getter and setter reads or writes its field directly, and all four
 * parameters start null.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.time.shutdown, version 1.0. NEED_ECODE and NEED_SESSION both
 * default to true.
 */
public class MtopDorsarixSecretTimeShutdownRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.time.shutdown";
	private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String secretNo = null;
    /**
     * beg and end are plain strings: this class neither parses them nor checks that beg comes
     * before end, so their format is up to the caller.
     */
    private String beg = null;
    /**
     * Free text like switchStatus in the switch request; no value is checked.
     */
    private String autoShutStatus = null;
    private String end = null;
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
	public String getBeg() {
		return beg;
	}
	public void setBeg(String beg) {
		this.beg = beg;
	}
	public String getAutoShutStatus() {
		return autoShutStatus;
	}
	public void setAutoShutStatus(String autoShutStatus) {
		this.autoShutStatus = autoShutStatus;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
}
