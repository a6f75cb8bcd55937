/*
 * Holds the parameters for switching a call signature template: templateId, secretNo, showName and
 * signSwitch, together with the API name, version and two flags. Each setter stores its value as
 * given.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-通话签名模板启用/停用
 */
public class MtopDorsarixSecretSignSwitchRequest implements IMTOPDataObject{
	/**
	 * The API name is mtop.dorsarix.secret.sign.switch, version 1.0. The ecode and session flags
	 * default to true, unlike the template query, which sets both to false.
	 */
	private String API_NAME = "mtop.dorsarix.secret.sign.switch";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * templateId is a String, while the template list response holds ids as long. A caller reusing
	 * an id from that list therefore has to convert it to text first.
	 */
	private String templateId = null;
	private String secretNo = null;
	private String showName = null;
	/**
	 * signSwitch is a free String that starts null. The class defines no accepted values for it.
	 */
	private String signSwitch = null;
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
	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getSignSwitch() {
		return signSwitch;
	}
	public void setSignSwitch(String signSwitch) {
		this.signSwitch = signSwitch;
	}

}
