package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.push.call. Every field is a String, so numbers are passed as
 * text. The three numbers stay null until set. Ecode and session flags both start true.
 */
public class MtopDorsarixSecretPushCallRequest implements IMTOPDataObject{
	private String API_NAME =  "mtop.dorsarix.secret.push.call";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	private String phoneNo = null;//手机号
	private String secretNo = null;//小号
	private String peerNo = null;//对方号码
	
	
	/**
	 * API_NAME and VERSION have setters, so a caller can retarget this object to another endpoint.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getPeerNo() {
		return peerNo;
	}
	public String getPhoneNo() {
		return phoneNo;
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
	public void setNEED_ECODE(boolean needECODE) {
		NEED_ECODE = needECODE;
	}
	public void setNEED_SESSION(boolean needSESSION) {
		NEED_SESSION = needSESSION;
	}
	public void setPeerNo(String peerNo) {
		this.peerNo = peerNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
