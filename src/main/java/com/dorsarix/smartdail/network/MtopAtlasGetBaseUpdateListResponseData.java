/*
 * Serializable payload of the base update list response, carrying remindNum and hasAvailableUpdate
 * as plain strings and a nested UpdateInfo object.
 */
package com.dorsarix.smartdail.network;

import com.dorsarix.smartdail.model.UpdateInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListResponseData implements Serializable, IMTOPDataObject {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 968684227306003060L;

	private String remindNum;
	
	/**
	 * A String rather than a boolean, so callers must compare or parse it themselves; it stays
	 * null until setHasAvailableUpdate is called.
	 */
	private String hasAvailableUpdate;
	
	private UpdateInfo updateInfo;

	public String getRemindNum() {
		return remindNum;
	}

	public void setRemindNum(String remindNum) {
		this.remindNum = remindNum;
	}

	public String getHasAvailableUpdate() {
		return hasAvailableUpdate;
	}

	public void setHasAvailableUpdate(String hasAvailableUpdate) {
		this.hasAvailableUpdate = hasAvailableUpdate;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

}
