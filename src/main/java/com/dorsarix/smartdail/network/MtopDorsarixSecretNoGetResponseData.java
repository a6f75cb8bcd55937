/*
 * Carries the list of SecretNoDetailBean results from the secret number query. toString prints
 * that list, or result=null when it was never set.
 */
package com.dorsarix.smartdail.network;

import com.dorsarix.smartdail.model.SecretNoDetailBean;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretNoGetResponseData implements Serializable, IMTOPDataObject{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable while the field layout stays the
	 * same.
	 */
	private static final long serialVersionUID = -7208363222062063082L;
	private List<SecretNoDetailBean> result;

	public List<SecretNoDetailBean> getResult() {
		return result;
	}

	public void setResult(List<SecretNoDetailBean> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "MtopDorsarixSecretNoGetResponseData [result=" + result + "]";
	}
}
