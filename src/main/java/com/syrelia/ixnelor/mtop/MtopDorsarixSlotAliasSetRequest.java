/*
 * Holds a secretNo and an alias beside the API name, version and the ecode and session flags,
 * which both start true. Each setter replaces its value outright, and each getter returns it
 * unchanged.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.slot.alias.set. Both fields start null. Nothing here checks the
 * alias for length or emptiness.
 */
public class MtopDorsarixSlotAliasSetRequest implements IMTOPDataObject{
	private String API_NAME =  "mtop.dorsarix.slot.alias.set" ;
	private String VERSION =  "1.0" ;
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	/**
	 * A field left unset stays null, and the setters accept null as well, so nothing here stops a
	 * request that lacks one or both values.
	 */
	private String secretNo = null;
	private String alias = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getAlias() {
		return alias;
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
	public void setAlias(String alias) {
		this.alias = alias;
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
