package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.push.call, version 1.0, with the ecode and session flags on by
 * default. It adds peerNo to the phoneNo and secretNo pair used by the secret number query.
 */
public class MtopDorsarixSecretPushCallRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.push.call";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * All three numbers are plain strings left null until set; no format is checked here.
	 */
	private String phoneNo = null;
	private String secretNo = null;
	private String peerNo = null;
	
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
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public String getPeerNo() {
		return peerNo;
	}
	public void setPeerNo(String peerNo) {
		this.peerNo = peerNo;
	}
}
