/*
 * Holds a secretNo and a numeric maxId beside the API name, version and the ecode and session
 * flags, which both start true. Every value is set through an unchecked setter and read back
 * unchanged.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.sms.readed, scoped to one secretNo.
 */
public class MtopDorsarixSecretSmsReadedRequest implements IMTOPDataObject {
	private String API_NAME =  "mtop.dorsarix.secret.sms.readed";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	/**
	 * maxId is a primitive long that defaults to 0, so a request that never sets it still carries
	 * 0 rather than null; negatives are not checked.
	 */
	private long maxId = 0;
	private String secretNo = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public long getMaxId() {
		return maxId;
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
	public void setMaxId(long maxId) {
		this.maxId = maxId;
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
