package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.records.del. It takes plural peerNos in a single String,
 * unlike the single-record delete by recordId. Ecode and session flags both start true.
 */
public class MtopDorsarixSecretRecordsDelRequest implements IMTOPDataObject{
	private String API_NAME =  "mtop.dorsarix.secret.records.del";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	/**
	 * The class does no splitting or checking of this value.
	 */
	private String peerNos = null;
	private String phoneNo = null;


	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getPeerNos() {
		return peerNos;
	}
	public String getPhoneNo() {
		return phoneNo;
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
	public void setPeerNos(String peerNos) {
		this.peerNos = peerNos;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
