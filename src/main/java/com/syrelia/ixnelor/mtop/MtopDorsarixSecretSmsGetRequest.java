/*
 * Holds the parameters for fetching messages for one secretNo: a numeric rows count beside the
 * string API name, version and the ecode and session flags. Each value is set through a plain
 * setter with no checks.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.sms.get for one secretNo. Ecode and session flags both start
 * true.
 */
public class MtopDorsarixSecretSmsGetRequest implements IMTOPDataObject {
	private String API_NAME =  "mtop.dorsarix.secret.sms.get";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	private String secretNo = null;
	/**
	 * rows is a primitive long, unlike the String fields, so it can't be null and is 0 when never
	 * set; negative values are not rejected here.
	 */
	private long rows = 0;


	public String getAPI_NAME() {
		return API_NAME;
	}
	public long getRows() {
		return rows;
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
	public void setRows(long rows) {
		this.rows = rows;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
