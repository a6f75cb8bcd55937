/*
 * Groups the config-get payload: a list of SlotAlias entries, a list of strings under joySms, and
 * two nested objects, the variable data and the constant data. Each starts null until its setter
 * runs. Because the class is Serializable, any nested object or list element present must also be
 * serializable for the whole object to serialize.
 */
package com.dorsarix.smartdail.network;

import com.dorsarix.smartdail.model.SlotAlias;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretConfigGetResponseData implements Serializable,
		IMTOPDataObject {

	private static final long serialVersionUID = 2748759824452100203L;
	private List<SlotAlias> slotAlias;
	private MtopDorsarixSecretVariableResponseData androidVariable;
	private List<String> joySms;
	private MtopDorsarixSecretConstantResponseData androidConstant;

	public List<SlotAlias> getSlotAlias() {
		return slotAlias;
	}

	public void setSlotAlias(List<SlotAlias> slotAlias) {
		this.slotAlias = slotAlias;
	}

	public MtopDorsarixSecretVariableResponseData getAndroidVariable() {
		return androidVariable;
	}

	public void setAndroidVariable(
			MtopDorsarixSecretVariableResponseData androidVariable) {
		this.androidVariable = androidVariable;
	}

	public List<String> getJoySms() {
		return joySms;
	}

	public void setJoySms(List<String> joySms) {
		this.joySms = joySms;
	}

	public MtopDorsarixSecretConstantResponseData getAndroidConstant() {
		return androidConstant;
	}

	public void setAndroidConstant(
			MtopDorsarixSecretConstantResponseData androidConstant) {
		this.androidConstant = androidConstant;
	}

	/**
	 * Each part is rendered with its own toString, so a null field prints as null and
	 * androidConstant expands into its full field list.
	 */
	@Override
	public String toString() {
		return "MtopDorsarixSecretConfigGetResponseData [slotAlias=" + slotAlias
				+ ", androidVariable=" + androidVariable + ", joySms="
				+ joySms + ", androidConstant=" + androidConstant + "]";
	}

}
