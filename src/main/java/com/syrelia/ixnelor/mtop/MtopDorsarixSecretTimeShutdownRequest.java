/*
 * Holds one time-window setting for a secretNo: a status and a beg and end pair, all stored as
 * Strings, beside the API name, version and the two request flags. Values go in through setters
 * and come out through getters unchanged, with no parsing or cross-checks between fields.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.time.shutdown. All four fields are Strings that start null.
 * Ecode and session flags both start true.
 */
public class MtopDorsarixSecretTimeShutdownRequest implements IMTOPDataObject {
	private String API_NAME =  "mtop.dorsarix.secret.time.shutdown";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	private String secretNo = null;
	/**
	 * beg and end have separate setters and are never compared here, so an end earlier than beg,
	 * or one side left null, passes through unchanged.
	 */
	private String beg = null;
	/**
	 * Because the status is text, it must be given as "1" or "0"; any other string is accepted
	 * without complaint.
	 */
	private String autoShutStatus = null;//1开启,0关闭
	private String end = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getAutoShutStatus() {
		return autoShutStatus;
	}
	public String getBeg() {
		return beg;
	}
	public String getEnd() {
		return end;
	}
	public String getSecretNo() {
		return secretNo;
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
	public void setAutoShutStatus(String autoShutStatus) {
		this.autoShutStatus = autoShutStatus;
	}
	public void setBeg(String beg) {
		this.beg = beg;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public void setNEED_ECODE(boolean needECODE) {
		NEED_ECODE = needECODE;
	}
	public void setNEED_SESSION(boolean needSESSION) {
		NEED_SESSION = needSESSION;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
